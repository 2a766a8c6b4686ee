/*
 * The common fields of ServiceRequestBase plus one imei string.
 */
package com.talvilin.loginguest;

import com.talvilin.commonsdk.data.ServiceRequestBase;

public class SDKLoginInfoGuest extends ServiceRequestBase {
    public String imei;
}
