/*
 * Request for an Alipay notify call: the base request fields plus a raw body string. toString
 * prints body first and then the inherited fields, with timestamp, msgId and chanle left unquoted.
 */
package com.talvilin.payali;

import com.talvilin.commonpay.data.ReqPayBaseData;

public class ReqAliPayNotify extends ReqPayBaseData {
    public String body;

    @Override
    public String toString() {
        return "ReqGooglePayNotify{" +
                "body='" + body + '\'' +
                ", app_id='" + app_id + '\'' +
                ", ip='" + ip + '\'' +
                ", token='" + token + '\'' +
                ", sdkext='" + sdkext + '\'' +
                ", timestamp=" + timestamp +
                ", msgId=" + msgId +
                ", chanle=" + chanle +
                '}';
    }
}
