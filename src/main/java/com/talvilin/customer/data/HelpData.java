/*
 * Public string fields describing a user and a server, with no behaviour.
 */
package com.talvilin.customer.data;

public class HelpData {
    public String language;
    public String userId;
    public String userName;
    public String userTags;
    public String customData;
    public String serverID;
}
