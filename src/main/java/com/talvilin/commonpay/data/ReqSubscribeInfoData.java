package com.talvilin.commonpay.data;

/**
 * Adds no fields to ReqPayBaseData; it only gives this request its own type.
 */
public class ReqSubscribeInfoData extends ReqPayBaseData {
}
