/*
 * Fields shared by every request body. The long and int fields are always signed, even at zero,
 * and the string fields are signed only when not null.
 */
package com.talvilin.commonsdk.data;

/**
 * Body of every signed request; TalvilinHttp fills app_id, ip and timestamp.
 */
public class ServiceRequestBase {
    public String app_id;
    public String ip;
    public String token;
    public String sdkext;
    public long timestamp;
    public int msgId;
    public int chanle;
}
