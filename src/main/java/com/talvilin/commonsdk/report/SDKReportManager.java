/*
 * Collects device details into report objects and posts them asynchronously to the trace server
 * through TalvilinHttp, only logging each response. initReportSDK must run first if activation and
 * step reports are also to reach the report SDK held in sdkReport; without it they are only
 * posted. Two static flags gate the paths: g_bSDKReport governs activation and SDK step reports,
 * and g_bClientReport governs game step and ad cash reports. All work up to the enqueue runs on
 * the caller's thread, so JSON parse errors and a null config surface to the caller.
 */
package com.talvilin.commonsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvilin.commonsdk.BaseSdk;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.data.ActivateReportData;
import com.talvilin.commonsdk.data.AdCashReportData;
import com.talvilin.commonsdk.data.GameReportData;
import com.talvilin.commonsdk.data.SDKReportData;
import com.talvilin.commonsdk.data.ServiceResult;
import com.talvilin.commonsdk.http.TalvilinHttp;
import com.talvilin.commonsdk.sdk.SdkFactory;
import com.talvilin.commonsdk.util.AppTimeUtil;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppInformationUitls;
import com.solvevex.baseLibrary.utils.AppMenIfoUtil;
import com.solvevex.baseLibrary.utils.ScreenUtil;

public class SDKReportManager {
    private static final String TAG = "SDKReportManager";

    /**
     * Stays null until initReportSDK finds an SDKReport. A factory result of any other type leaves
     * it unchanged, either null or a value set by an earlier call.
     */
    private static SDKReport sdkReport;

    /**
     * Both flags default to true and are plain static fields. Clearing one makes the gated methods
     * return before building or sending anything.
     */
    public static boolean g_bClientReport=true;
    public static boolean g_bSDKReport=true;

    /**
     * 初始化上报sdk
     */
    public static void initReportSDK(Context context){
        BaseSdk baseSdk = SdkFactory.getInstance().getReportSDK();
        if(baseSdk instanceof SDKReport){
            sdkReport = (SDKReport) baseSdk;
        }

    }

    /**
     * 异步激活上报
     */
    public static void activateReport(Context context){
        if(!g_bSDKReport) return;
        ActivateReportData activateReportData =new ActivateReportData();
        activateReportData.op_time= String.valueOf(AppTimeUtil.getTime());
        activateReportData.system=AppInformationUitls.getSystem();
        activateReportData.nation= ParameterConfig.g_country;
        activateReportData.cpuminf=AppInformationUitls.getMinCpuFreq();
        activateReportData.cpumaxf=AppInformationUitls.getMaxCpuFreq();
        activateReportData.cpunum=String.valueOf(AppInformationUitls.getNumberOfCPUCores());
        activateReportData.language=AppInformationUitls.getSystemLanguage();
        activateReportData.os=AppInformationUitls.getOS();
        activateReportData.device=AppInformationUitls.getPhoneModel();
        activateReportData.game_id= ParameterConfig.g_initInfo.game_id;
        // With a null context these four fields are left as ActivateReportData initializes them.
        // This includes udid, even though it is read from ParameterConfig and not from the
        // context.
        if(context!=null) {
            activateReportData.udid = ParameterConfig.g_sdkUdid;
            activateReportData.devres = ScreenUtil.getScreenInfo(context).toPointStr();
            activateReportData.mac = AppInformationUitls.getMacFromHardware(context);
            activateReportData.runm=AppMenIfoUtil.getMemTotal();
        }

        // The report SDK receives the object before postReqAsync writes app_id, ip and timestamp
        // into it.
        if(sdkReport != null){
            sdkReport.activateReport(activateReportData);
        }

        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_traceurl+URLConfig.g_activateReportUrl, ServiceResult.class,activateReportData,new TalvilinHttp.TalvilinHttpJsonCallback<ServiceResult>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                AppLog.i(TAG,"异步激活上报返回信息:"+e.toString());
            }

            @Override
            public void onSuccess(ServiceResult serviceResult) {
                AppLog.i(TAG,"异步激活上报返回信息:"+serviceResult.toString());
            }
        });

    }

    /**
     * 异步游戏打点上报
     *
     */

    public static void StepReport(String stepJson,Context context) {
        AppLog.e(TAG,"----SDKReportManager-----stepReport-------111---------->",stepJson);
        if(!g_bClientReport) return;
        // stepJson must parse to a JSON object. Gson returns null for null or empty input, which
        // makes the next line throw, and malformed JSON throws out of this method.
        GameReportData gameReportData=(new Gson()).fromJson(stepJson,GameReportData.class);
        // These device and config values overwrite any system, cpu, os, device, language, game_id
        // or sdkId the caller put in stepJson.
        gameReportData.system=AppInformationUitls.getSystem();
        gameReportData.cpuminf=AppInformationUitls.getMinCpuFreq();
        gameReportData.cpumaxf=AppInformationUitls.getMaxCpuFreq();
        gameReportData.cpunum=String.valueOf(AppInformationUitls.getNumberOfCPUCores());
        gameReportData.os=AppInformationUitls.getOS();
        gameReportData.device=AppInformationUitls.getPhoneModel();
        gameReportData.language=AppInformationUitls.getSystemLanguage();
        gameReportData.game_id= ParameterConfig.g_initInfo.game_id;
        gameReportData.sdkId=ParameterConfig.g_appsFlyerId;
        AppLog.e(TAG,"---SDKReportManager------stepReport----------222------->",gameReportData);
        if(context!=null) {
            gameReportData.udid = ParameterConfig.g_sdkUdid;
            gameReportData.devres = ScreenUtil.getScreenInfo(context).toPointStr();
            gameReportData.mac = AppInformationUitls.getMacFromHardware(context);
            gameReportData.runm=AppMenIfoUtil.getMemTotal();
        }

        AppLog.e(TAG,"---SDKReportManager------stepReport----------333------->",gameReportData);
        // step_info is itself a JSON string, and its seven fields replace the top-level ones
        // unconditionally. For step_info {"uid":"7"}, uid takes that value and the other six are
        // overwritten with whatever Gson leaves for missing keys, even if stepJson had set them.
        if(!TextUtils.isEmpty(gameReportData.step_info)) {
            try {
                GameReportData stepInfoData=(new Gson()).fromJson(gameReportData.step_info,GameReportData.class);
                gameReportData.uid=stepInfoData.uid;
                gameReportData.cid=stepInfoData.cid;
                gameReportData.step_id=stepInfoData.step_id;
                gameReportData.op_time=stepInfoData.op_time;
                gameReportData.netcode=stepInfoData.netcode;
                gameReportData.nettype=stepInfoData.nettype;
                gameReportData.nation=stepInfoData.nation;

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AppLog.e(TAG,"---SDKReportManager------stepReport----------444------->",gameReportData);
        if(sdkReport != null){
            sdkReport.stepReport(gameReportData);
        }
        AppLog.e(TAG,"---SDKReportManager------stepReport----------555------->",gameReportData);
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_traceurl+URLConfig.g_stepReportUrl, ServiceResult.class,gameReportData,new TalvilinHttp.TalvilinHttpJsonCallback<ServiceResult>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                AppLog.i(TAG,"异步游戏埋点上报返回信息:"+e.toString());
            }

            @Override
            public void onSuccess(ServiceResult serviceResult) {
                AppLog.i(TAG,"异步游戏埋点上报返回信息:"+serviceResult.toString());
            }
        });
    }

    /**
     * 异步sdk内部打点上报
     */
    public static void StartSDKStepReport(Context context,String step,String stepInfo) {
        if(!g_bSDKReport) return;
        AppLog.i("SDK埋点上报客户端信息:"+step+"-"+stepInfo);
        SDKReportData sdkReportData =new SDKReportData();
        // Only this path tolerates a null g_initInfo, leaving game_id unset. postReqAsync still
        // reads g_initInfo.app_id, so a null g_initInfo throws there.
        if(ParameterConfig.g_initInfo!=null) {
            sdkReportData.game_id = ParameterConfig.g_initInfo.game_id;
        } else {
            AppLog.e("SDKInitInfo is null");
        }
        sdkReportData.step = step;
        sdkReportData.extend = stepInfo;
        sdkReportData.system = AppInformationUitls.getSystem();
        sdkReportData.os = AppInformationUitls.getOS();
        sdkReportData.device = AppInformationUitls.getPhoneModel();
        sdkReportData.language = AppInformationUitls.getSystemLanguage();
        if(context!=null) {
            sdkReportData.udid = ParameterConfig.g_sdkUdid;
            sdkReportData.mac = AppInformationUitls.getMacFromHardware(context);
        }
        // Unlike activateReport and StepReport, this report is only posted and never passed to
        // sdkReport.
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_traceurl+URLConfig.g_sdkStepRepostUrl, ServiceResult.class,sdkReportData,new TalvilinHttp.TalvilinHttpJsonCallback<ServiceResult>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                AppLog.i(TAG,"SDK埋点上报返回信息:"+e.toString());
            }

            @Override
            public void onSuccess(ServiceResult serviceResult) {
                AppLog.i(TAG,"SDK埋点上报返回信息:"+serviceResult.toString());
            }
        });
    }
    /**
     * Same as the three-argument form with an empty stepInfo, so extend is sent as an empty
     * string.
     */
    public static void StartSDKStepReport(Context context,String step) {
        StartSDKStepReport(context,step,"");
    }

    public static void adCashReport(String adCashJson,Context context) {
        AppLog.e(TAG,"----SDKReportManager-----adCashReport-------111---------->",adCashJson);
        if(!g_bClientReport) return;

        // adCashJson has the same precondition as stepJson in StepReport, and any op_time it
        // carries is replaced by the current time.
        AdCashReportData adCashReportData=(new Gson()).fromJson(adCashJson,AdCashReportData.class);
        adCashReportData.op_time= String.valueOf(AppTimeUtil.getTime());
        // adfrom takes the system value and adfrom2 the app package, overriding anything in
        // adCashJson. No cpu, device or MAC fields are added on this path.
        adCashReportData.adfrom = AppInformationUitls.getSystem();
        adCashReportData.game_id= ParameterConfig.g_initInfo.game_id;
        adCashReportData.adfrom2 = AppInformationUitls.getPackage(context);
        if(context!=null) {
            adCashReportData.udid = ParameterConfig.g_sdkUdid;
        }
        // As in StartSDKStepReport, this path skips sdkReport and only posts.
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_traceurl+URLConfig.g_adCashRepostUrl, ServiceResult.class,adCashReportData,new TalvilinHttp.TalvilinHttpJsonCallback<ServiceResult>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                AppLog.i(TAG,"异步广告变现数据上报返回信息:"+e.toString());
            }

            @Override
            public void onSuccess(ServiceResult serviceResult) {
                AppLog.i(TAG,"异步广告变现数据上报返回信息:"+serviceResult.toString());
            }
        });
    }

}
