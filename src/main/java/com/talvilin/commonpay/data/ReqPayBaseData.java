package com.talvilin.commonpay.data;

import com.talvilin.commonsdk.data.ServiceRequestBase;

/**
 * Adds no fields; it is the common type that the payment request bodies extend.
 */
public class ReqPayBaseData extends ServiceRequestBase {
}
