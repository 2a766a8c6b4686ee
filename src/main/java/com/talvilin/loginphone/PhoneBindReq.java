/*
 * Holds phone and code beside the common request fields, and nothing more.
 */
package com.talvilin.loginphone;

import com.talvilin.commonsdk.data.ServiceRequestBase;

public class PhoneBindReq extends ServiceRequestBase {
    public String phone;
    public String code;
}
