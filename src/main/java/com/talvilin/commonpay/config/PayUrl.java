/*
 * Relative path of the recharge order endpoint, appended to a host.
 */
package com.talvilin.commonpay.config;

public class PayUrl {
    //下单接口
    public static String g_checkUrlRecharge = "/api/pay/recharge";
}
