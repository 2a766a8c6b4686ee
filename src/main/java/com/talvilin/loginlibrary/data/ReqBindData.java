/*
 * Inherits ext and the common request fields; platformId is its only addition.
 */
package com.talvilin.loginlibrary.data;

/**
 * Binds the third-party account (chanle, and platformId, its id there) to the signed-in account
 * (token), or unbinds it.
 */
public class ReqBindData extends LoginServiceRequestBaseData {
    public String platformId;
}
