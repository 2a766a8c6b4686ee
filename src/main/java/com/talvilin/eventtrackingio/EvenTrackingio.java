/*
 * Adapts the reyun Tracking SDK to EventBasePlatform. Tracking is started only from
 * agreePrivacyPolicy, which reads a debug flag, an app key and a channel id from application
 * meta-data, initialises Tracking and sets bInit. Until then, eventReport and eventReportPurchase
 * log and return, and getTrackingId returns an empty string. Events and purchases are also sent to
 * SDKReportManager as a step report before they go to Tracking.
 */
package com.talvilin.eventtrackingio;

import android.app.Application;

import com.talvilin.commonsdk.report.SDKReportCode;
import com.talvilin.commonsdk.report.SDKReportManager;
import com.talvilin.commonsdk.util.SDKDataUtil;
import com.talvilin.eventcomon.EventBasePlatform;
import com.talvilin.eventcomon.EventSdk;
import com.talvilin.eventcomon.data.EventReportADRevenueInfo;
import com.talvilin.eventcomon.data.EventReportInfo;
import com.talvilin.eventcomon.data.EventReportPurchaseInfo;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EvenTrackingio extends EventBasePlatform {

    private static final String TAG = "EvenTrackingio";

    /**
     * Guards every reporting call. It becomes true only after Tracking.initWithKeyAndChannelId
     * returns.
     */
    private boolean bInit = false;

    @Override
    public void init() {

    }

    @Override
    public void initApp(Application app) {

    }

    @Override
    public boolean IsSDKSupport() {
        return true;
    }

    @Override
    public void agreePrivacyPolicy() {
        String oaidString = "";
        // Privacy consent is what starts the Tracking SDK.
        initWithKeyAndChannelId(oaidString);
    }

    /*
     *传入oaid
     */
    public void initWithKeyAndChannelId(String oaid){
        AppLog.e(TAG,"====initWithKeyAndChannelId oaid====>",oaid);
        // The DEBUG_OPEN meta-data flag switches Tracking debug mode on or off.
        boolean bDebug = AppUtils.getMetaDataBooleanFromAppication(EventSdk.getEventSdk().getActivity(),"DEBUG_OPEN");
        AppLog.e(TAG,"====init bDebug====>",bDebug);
        Tracking.setDebugMode(bDebug);
        /***必填参数**/
        //应用的唯一标识，从meta-data读取
        InitParameters initParameters = new InitParameters();
        initParameters.appKey = AppUtils.getMetaDataFromAppication(EventSdk.getEventSdk().getActivity(),"TrackingIO_appKey");
        AppLog.e(TAG,"====appKey====>",initParameters.appKey);
        /***必填参数**/
        //渠道推广码，从meta-data读取
        initParameters.channelId = AppUtils.getMetaDataFromAppication(EventSdk.getEventSdk().getActivity(),"TrackingIO_channelId");
        AppLog.e(TAG,"====channelId====>",initParameters.channelId);
        // Needs a non-null current activity at consent time, because the SDK is started with that
        // activity's Application.
        Tracking.initWithKeyAndChannelId(EventSdk.getEventSdk().getActivity().getApplication(),initParameters);
        // Set only after the init call, so if it throws, the flag stays false and later reports
        // stay suppressed.
        bInit = true;
    }

    @Override
    public void eventReport(EventReportInfo info) {
        if(!bInit){
            AppLog.e(TAG,"未初始化！");
            return;
        }
        AppLog.e(TAG,"====eventReport====>",info.toString());
        SDKReportManager.StartSDKStepReport(EventSdk.getEventSdk().getActivity(), SDKReportCode.g_sSDKTrackingReportData,info.toString());
        // info.value is turned into text and parsed as JSON. Each value is read as a string, so
        // {"level":3} becomes the params entry "level" -> "3".
        JSONObject paramsJson = SDKDataUtil.StringToJson(info.value.toString());

        Map<String, String> params = new HashMap<String, String>();
        try{
            Iterator<String> sIterator=paramsJson.keys();
            while(sIterator.hasNext()){
                // 获得key
                String key=sIterator.next();
                String value = paramsJson.getString(key);
                params.put(key,value);
            }

        }catch(JSONException e) {
            e.printStackTrace();
        }
        AppLog.e(TAG,"-----eventReport----params--",params);
        // info.key is used as the Tracking event name.
        Tracking.setEvent(info.key,params);
    }

    @Override
    public String getTrackingId() {
        if(!bInit){
            AppLog.e(TAG,"未初始化！");
            return "";
        }
        // Tracking's device id serves as the tracking id.
        String trackingId = Tracking.getDeviceId();
        AppLog.e(TAG,"====trackingId====>",trackingId);
        return trackingId;
    }

    @Override
    public void eventReportPurchase(EventReportPurchaseInfo info) {
        if(!bInit){
            AppLog.e(TAG,"未初始化！");
            return;
        }
        AppLog.e(TAG,"====eventReportPurchase====>",info.toString());
        SDKReportManager.StartSDKStepReport(EventSdk.getEventSdk().getActivity(), SDKReportCode.g_sSDKTrackingReportData,info.toString());
        // Argument order follows Tracking.setPayment: transaction id, payment type, currency
        // value, then amount.
        Tracking.setPayment(info.transactionId,info.paymentType, info.currencyValue,info.currencyAmount);
    }

    @Override
    public void eventReportADRevenue(EventReportADRevenueInfo info) {

    }
}
