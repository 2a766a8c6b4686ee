/*
 * Plain holder for one user_id string.
 */
package com.talvilin.commonsdk.data;

public class UserInfoData {
    public String user_id;
}
