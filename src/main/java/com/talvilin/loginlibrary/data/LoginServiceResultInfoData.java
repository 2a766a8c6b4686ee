/*
 * Adds the user's avatar, names and platformId as public strings to what ServiceResult already
 * carries.
 */
package com.talvilin.loginlibrary.data;

import com.talvilin.commonsdk.data.ServiceResult;

/**
 * The login server's reply; the profile fields sit beside result.
 */
public class LoginServiceResultInfoData extends ServiceResult {
    public String avatar;
    public String familyName;
    public String firstName;
    public String fullName;
    public String platformId;
}
