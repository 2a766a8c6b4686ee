/*
 * Holds the app, game and user ids as plain strings.
 */
package com.talvilin.commonsdk.data;

public class SDKInitInfo {
    public String app_id;
    public String game_id;
    public String user_id;
}
