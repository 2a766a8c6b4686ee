/*
 * Gson-parsed payload for one local notification: its id, title and text.
 */
package com.talvilin.notificationsdk.data;

import com.talvilin.commonsdk.data.ServiceRequestBase;

public class PushData extends ServiceRequestBase {
    public int mobPushId;
    public String title;
    public String content;
}
