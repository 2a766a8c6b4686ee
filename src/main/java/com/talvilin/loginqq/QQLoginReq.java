/*
 * Request body that carries the QQ access token and openid to the server.
 */
package com.talvilin.loginqq;

import com.talvilin.loginlibrary.data.LoginServiceRequestBaseData;

public class QQLoginReq extends LoginServiceRequestBaseData {
    public String access_token;
    public String open_id;
}
