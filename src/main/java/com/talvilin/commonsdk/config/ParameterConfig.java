/*
 * Mutable static fields shared across the process. The strings start empty and g_initInfo starts
 * as an empty SDKInitInfo, so a read before they are filled gives empty values rather than null.
 */
package com.talvilin.commonsdk.config;

import com.talvilin.commonsdk.data.SDKInitInfo;

/**
 * Process-wide values that MGP reads from the manifest and the ip reply.
 */
public class ParameterConfig {
    public static SDKInitInfo g_initInfo = new SDKInitInfo();
    public static String g_secret = "";
    public static String g_ipSecret = "";
    public static String g_app_ip_id = "";
    public static String g_sdkUdid = "";
    public static String g_ip = "";
    public static String g_country = "";
    public static String g_region = "";
    public static String g_appsFlyerId = "";
    /**
     * The name under which the secret joins the signed text.
     */
    public static String g_loginKey = "key";
}
