/*
 * Defines report step codes as public static String fields, grouped by the comments into
 * pre-login, ordering, initialization, login, permission and third-party blocks. The class has no
 * methods and no state beyond these fields.
 */
package com.talvilin.commonsdk.report;

/**
 * None of the fields is final, so they are not compile-time constants. Other classes read the
 * current value at runtime, any code can reassign one, and they cannot serve as switch case
 * labels.
 */
public class SDKReportCode {

    //预登录
    public static String g_sClientLogin = "10101";
    public static String g_sSDKLoginTalvilinServer = "10120";
    public static String g_sSDKLoginTalvilinServerToClient = "10121";
    public static String g_sSDKLoginTalvilinServerToClientErr = "10122";

    //下单
    public static String g_sSDKClientPay = "10201";
    public static String g_sSDKPaySDKToServer = "10202";
    public static String g_sSDKPayServerToSDK_DrderId = "10203";
    public static String g_sSDKPaySDKToType = "10204";
    public static String g_sSDKPayTypeToSDK = "10205";
    public static String g_sSDKPayResultSDKToServer = "10206";
    public static String g_sSDKPayResultServerToSDK = "10207";
    public static String g_sSDKPayResultSDKToClient = "10208";
    public static String g_sSDKPayResultSDKToServerRetry = "10209";
    public static String g_sSDKPayResultSDKToServerRetryMax = "10210";

    /**
     * g_sSDKCatchError sits between the ordering and initialization groups, but like the
     * third-party codes below it has six digits.
     */
    public static String g_sSDKCatchError = "990001";

    /**
     * sdk初始化
     */
    public static String g_sSDKInitStart = "10001";
    /**
     * Each start field here is paired with an end field whose value is the next number.
     */
    public static String g_sSDKInitEnd = "10002";

    public static String g_sSDKTypeInitStart = "10003";
    public static String g_sSDKTypeInitEnd = "10004";

    /**
     * 登录
     */
    public static String g_sSDKTypeLoginStart = "10102";
    public static String g_sSDKTypeLoginEnd = "10103";
    public static String g_sSDKTypeLoginToServer = "10104";
    public static String g_sSDKTypeLoginServerToSDK = "10105";
    public static String g_sSDKTypeLoginSDKToClient = "10106";
    public static String g_sSDKTypeLoginSDKToClientErr = "10107";
    public static String g_sSDKTypeLoginPhoneReqCode = "10108";
    public static String g_sSDKTypeLoginPhoneResCode = "10109";
    public static String g_sSDKTypeLoginPhoneReqGraphCode = "10110";
    public static String g_sSDKTypeLoginPhoneResGraphCode = "10111";

    //AF 初始化结束
    public static String g_sSDKAFInitEnd = "910001";
    public static String g_sSDKAFConversionDataFail = "910002";

    //google登独立录初始化结束
    public static String g_sSDKGoogleInitEnd = "920001";
    //facebook初始化结束
    public static String g_sSDKFacebookInitEnd = "930001";
    //ai help 初始化结束
    public static String g_sSDKAiHelpInitEnd = "940001";
    //权限申请
    public static String g_sSDKRequestPermissionStart = "950001";
    public static String g_sSDKRequestPermissionSucc = "950002";
    public static String g_sSDKRequestPermissionFail = "950003";

    /**
     * The two UDID codes have no group comment of their own; they follow the permission block.
     */
    public static String g_sSDK_UDID_INIT_Report = "960001";
    public static String g_sSDK_UDID_change_Report = "960002";


    /**
     * Appsflyer上报
     */
    public static String g_sSDKAppsflyerReportData = "10401";

    /**
     * track上报
     */
    public static String g_sSDKTrackingReportData = "10501";




}
