/*
 * Common request fields plus one code string, with no behaviour of its own.
 */
package com.talvilin.loginwechat;

import com.talvilin.commonsdk.data.ServiceRequestBase;

/**
 * The auth code WeChat gave, for the login server.
 */
public class WechatLoginInfo extends ServiceRequestBase {
    public String code;
}
