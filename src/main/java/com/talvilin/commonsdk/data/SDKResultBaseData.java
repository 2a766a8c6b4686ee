/*
 * Gson serialises this class using the field names as keys and leaves out a null msg, giving for
 * example {"err":1,"code":2}.
 */
package com.talvilin.commonsdk.data;

import com.google.gson.Gson;

/**
 * What Unity receives for an error: err is the SDKErr code, code the common error code.
 */
public class SDKResultBaseData {
    public String msg;
    public int err;
    public int code;

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
