/*
 * Adds user_id, adid and afid to the inherited login request fields.
 */
package com.talvilin.loginlibrary.data;

/**
 * Checks the signed-in account: user_id with the token the server issued.
 */
public class ReqLoginTalvilinData extends LoginServiceRequestBaseData {
    public String user_id;
    public String adid;
    public String afid;
}
