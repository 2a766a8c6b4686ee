/*
 * Static host strings, empty until filled, plus fixed relative API paths that are appended to a
 * host to make request URLs.
 */
package com.talvilin.commonsdk.config;

/**
 * Hosts come from the manifest (MGP); the paths are appended to them, in LoginUrl's style.
 */
public class URLConfig {
    public static String g_checkUrl = "";
    public static String g_getIpUrl = "";
    public static String g_checkPayUrl = "";
    public static String g_traceurl = "";

    //ping
    public static String g_checkUrlHeart = "/api/common/heart";
    //激活上报
    public static String g_activateReportUrl = "/api/report/activate";
    //游戏打点上报
    public static String g_stepReportUrl = "/api/report/step";
    //sdk打点上报
    public static String g_sdkStepRepostUrl = "/api/report/sdkStep";
    //广告变现上报
    public static String g_adCashRepostUrl = "/api/report/adCash";
}
