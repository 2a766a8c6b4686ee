/*
 * Inherits the login request fields and adds only the phone string.
 */
package com.talvilin.loginlibrary.data;

/**
 * The number a verification code goes to.
 */
public class ReqPhoneMsgData extends LoginServiceRequestBaseData {
    public String phone;
}
