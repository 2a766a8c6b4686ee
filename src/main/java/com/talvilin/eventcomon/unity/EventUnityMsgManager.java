/*
 * Bridges Unity-side calls to EventSdk. Static entry points take JSON strings, parse them with
 * Gson into report data objects and pass them to EventSdk.getEventSdk(); the getters return
 * identifiers as strings. Every entry point catches its own exceptions, so a malformed payload or
 * an SDK failure prints a stack trace instead of reaching the caller. Privacy consent runs the
 * base class handling and then notifies the event SDK.
 */
package com.talvilin.eventcomon.unity;

import com.google.gson.Gson;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.PlatformConfig;
import com.talvilin.commonsdk.report.SDKReportCode;
import com.talvilin.commonsdk.report.SDKReportManager;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.eventcomon.EventSdk;
import com.talvilin.eventcomon.data.EventReportADRevenueInfo;
import com.talvilin.eventcomon.data.EventReportInfo;
import com.talvilin.eventcomon.data.EventReportPurchaseInfo;
import com.solvevex.baseLibrary.log.AppLog;

public class EventUnityMsgManager extends BaseUnityMsgManager {

    private static final String TAG = "EventUnityMsgManager";

    @Override
    public void doAgreePrivacyPolicy() {
        // The base consent handling runs before the tracking channel is notified.
        super.doAgreePrivacyPolicy();
        AppLog.e(TAG,"------doAgreePrivacyPolicy-------");
        try {
            // The purchase info object only carries the channel code here; chanle tells EventSdk
            // to route the call to the Tracking platform.
            EventReportPurchaseInfo info = new EventReportPurchaseInfo();
            info.chanle = PlatformConfig.PlatformConfigEnum.Tracking.getTypeCode();
            EventSdk.getEventSdk().agreePrivacyPolicy(info);
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    public static void onEventReport(String data){
        try{
            AppLog.e(TAG,"onEventReport:",data);
            // A new Gson instance is built per call, and JSON keys must match the EventReportInfo
            // field names; a parse error lands in the catch below and nothing is reported.
            EventReportInfo info = new Gson().fromJson(data,EventReportInfo.class);
            EventSdk.getEventSdk().eventReport(info);
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    public static void onEventReportPurchase(String data){
        try{
            AppLog.e(TAG,"onEventReportPurchase:",data);
            // Same parse-and-forward pattern, using the purchase data type.
            EventReportPurchaseInfo info = new Gson().fromJson(data,EventReportPurchaseInfo.class);
            EventSdk.getEventSdk().eventReportPurchase(info);
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    public static void onEventReportADRevenueInfo(String data){
        try{
            AppLog.e(TAG,"onEventReportADRevenueInfo:",data);
            // Same parse-and-forward pattern, using the ad revenue data type.
            EventReportADRevenueInfo info = new Gson().fromJson(data,EventReportADRevenueInfo.class);
            EventSdk.getEventSdk().eventReportADRevenue(info);
        }catch(Throwable e){
            e.printStackTrace();
        }
    }


    /**
     *获取AppsFlyer ID
     */
    public static String GetAppsFlyerId() {
        try{
            // Returns whatever value is currently stored in ParameterConfig.
            return ParameterConfig.g_appsFlyerId;
        }catch (Exception e) {
            e.printStackTrace();
            // On failure the error goes to the SDK step report with the method name as a prefix,
            // and the method falls through to return an empty string.
            SDKReportManager.StartSDKStepReport(EventSdk.getEventSdk().getActivity(), SDKReportCode.g_sSDKCatchError, "GetAppsFlyerId:"+e.getMessage());
            AppLog.e( "MainActivity:GetAppsFlyerId "+e.toString());
        }
        return "";
    }

    public static String GetTrackingId(){
        AppLog.e(TAG,"------GetTrackingId-------");
        try {
            EventReportPurchaseInfo info = new EventReportPurchaseInfo();
            // Same channel-carrier pattern as in doAgreePrivacyPolicy, so EventSdk asks the
            // Tracking platform for its id.
            info.chanle = PlatformConfig.PlatformConfigEnum.Tracking.getTypeCode();
            return EventSdk.getEventSdk().getTrackingId(info);
        }catch (Exception e) {
            e.printStackTrace();
            SDKReportManager.StartSDKStepReport(EventSdk.getEventSdk().getActivity(), SDKReportCode.g_sSDKCatchError, "GetTrackingId:"+e.getMessage());
            AppLog.e("MainActivity:GetTrackingId "+e.toString());
        }
        return "";
    }

}
