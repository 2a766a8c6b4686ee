/*
 * Server reply for a created payment order: the order id, a signature, and the signing data as an
 * untyped object.
 */
package com.talvilin.commonpay.data;

import com.talvilin.commonsdk.data.ServiceResult;

/**
 * The created order. pay_sign_data arrives as a map: pay_sign_info for Alipay; prepayid,
 * partnerid, timestamp and noncestr for WeChat.
 */
public class PayCreateResultData extends ServiceResult {
    public String order_id;
    public String pay_sign;
    public Object pay_sign_data;
}
