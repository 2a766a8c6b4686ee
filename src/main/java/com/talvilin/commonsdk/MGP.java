/*
 * Sets up the SDK: it reads app id, game id, secrets and server URLs from the app's manifest
 * metadata into the shared ParameterConfig and URLConfig globals, picking debug or release keys by
 * a metadata switch. It checks the required values, initializes each sub-SDK the factory provides,
 * and in release mode races the configured check URLs to choose a server index. It then reports
 * success, compares stored device ids with current ones, and requests IP, place and server time.
 * Static state (context, listeners, debug flag) is only set by init, so init must run before the
 * other public methods.
 */
package com.talvilin.commonsdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.SDKErr;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.data.CountryInfoData;
import com.talvilin.commonsdk.data.ServiceRequestBase;
import com.talvilin.commonsdk.data.ServiceResult;
import com.talvilin.commonsdk.data.ServiceResultBase;
import com.talvilin.commonsdk.data.UserInfoData;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.talvilin.commonsdk.http.TalvilinHttp;
import com.talvilin.commonsdk.report.SDKReportCode;
import com.talvilin.commonsdk.report.SDKReportManager;
import com.talvilin.commonsdk.sdk.SdkFactory;
import com.talvilin.commonsdk.util.AppTimeUtil;
import com.talvilin.commonsdk.util.CommonEncryptionUitls;
import com.talvilin.commonsdk.util.SDKDataUtil;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.solvevex.baseLibrary.utils.SharedPreferencesUtil;

import java.util.Map;

/**
 * 类描述:初始化调用的方法
 */
public class MGP {
    private static final String TAG = "MGP";

    /**
     * Metadata key names; each setting has a debug twin that is read instead when mDebugOpen is
     * true.
     */
    private static final String IP_SECRET = "ipsecret";
    private static final String DEBUG_IP_SECRET = "debug_ipsecret";
    private static final String SECRET = "secret";
    private static final String DEBUG_SECRET = "debug_secret";

    /**
     * URL key prefixes that take a server index as suffix, e.g. CHECK_URL_TAG + 0 gives
     * "checkUrl_0"; DoPing tries suffixes 0 through 19, and the three URLs of one index are kept
     * together.
     */
    private static final String CHECK_URL_TAG = "checkUrl_";
    private static final String DEBUG_CHECK_URL_TAG = "debug_checkUrl_";
    private static final String IP_URL_TAG = "getip_url_";
    private static final String DEBUG_IP_URL_TAG = "debug_getip_url_";
    private static final String PAY_URL_TAG = "checkPayUrl_";
    private static final String DEBUG_PAY_URL_TAG = "debug_checkPayUrl_";
    private static final String MJ_REPORT_URL_TAG = "mj_report_url";
    private static final String DEBUG_MJ_REPORT_URL_TAG = "debug_mj_report_url";

    /**
     * Ids are stored as int metadata and turned into strings when read.
     */
    private static final String GAME_ID = "game_id";
    private static final String DEBUG_GAME_ID = "debug_game_id";
    private static final String APP_ID = "app_id";
    private static final String DEBUG_APP_ID = "debug_app_id";
    private static final String APP_IP_ID = "app_ip_id";
    private static final String DEBUG_APP_IP_ID = "debug_app_ip_id";

    private static final String DEBUG_OPEN = "DEBUG_OPEN";
    /**
     * SharedPreferences keys: the old key holds the device id from GetPhoneDeviceId, and the new
     * key holds the newGetPhoneDeviceData string, both written on the first udidCompared run.
     */
    private static final String SP_MGP_OLD_UDID_KEY = "SP_MGP_OLD_UDID_KEY";
    private static final String SP_MGP_NEW_UDID_KEY = "SP_MGP_NEW_UDID_KEY";
    private static final String SP_MGP_FIRST_KEY = "SP_MGP_FIRST_KEY";

    /**
     * Cleared when a ping round starts and set by the first successful ping callback, so only the
     * first server to answer decides the URLs.
     */
    public static boolean isPingOver = false;
    /**
     * debug模式标识,初始化时从配置文件中读取
     */
    private static boolean mDebugOpen = false;


    /**
     * Both callbacks run on the thread that called init; a failure carries SDK_CONFIG_ERR plus a
     * message naming the missing setting, and success carries SDKErr.NONE.
     */
    public interface InitListener {
        void onInitSucc(CommonSdkError commonSdkError);

        void onInitFail(CommonSdkError commonSdkError);
    }

    /**
     * Description: 国家信息回调
     */
    public interface CountryInfoListener {
        /**
         * Called from the IP request's success handler with whatever ip and city the server
         * returned; a field stays unset when its key is absent.
         */
        void onCountryInfo(CountryInfoData countryInfoData);
    }

    /**
     * Set by init and setCountryInfoListener and read later by asynchronous callbacks, so they
     * must be set before those requests are made.
     */
    private static InitListener initListener;
    private static CountryInfoListener countryInfoListener;
    private static Context context;

    /**
     * Each failure path calls listener.onInitFail directly and returns, so listener must be
     * non-null; exactly one of onInitFail or onInitSucc is called for each config outcome.
     */
    public static void init(Application app, InitListener listener) {
        //sp初始化
        SharedPreferencesUtil.initSP(app);
        SharedPreferencesUtil.putBol(SP_MGP_FIRST_KEY, true);
        SDKReportManager.initReportSDK(app);
        initListener = listener;
        AppLog.init("SZ_Talvilin_SDK");
        context = app;
        // Only fetched here; their initApp runs later in initSDK, and only after the id and secret
        // checks pass.
        SdkFactory.getInstance().getLoginSdk();
        SdkFactory.getInstance().getPaySdk();
        SdkFactory.getInstance().getEventSdk();
        SdkFactory.getInstance().getReportSDK();

        //先初始化时间，再做后续操作
        AppTimeUtil.init();
        //初始化debug开关
        mDebugOpen = AppUtils.getMetaDataBooleanFromAppication(app, DEBUG_OPEN);
        AppLog.e(TAG,"-----init----------debugOpen-----",mDebugOpen);
        //从配置文件中读取初始化参数
        if(mDebugOpen){
            ParameterConfig.g_initInfo.app_id = String.valueOf(AppUtils.getMetaDataIntFromAppication(app, DEBUG_APP_ID));
            ParameterConfig.g_initInfo.game_id = String.valueOf(AppUtils.getMetaDataIntFromAppication(app, DEBUG_GAME_ID));
            ParameterConfig.g_secret = AppUtils.getMetaDataFromAppication(app, DEBUG_SECRET);
            ParameterConfig.g_ipSecret = AppUtils.getMetaDataFromAppication(app, DEBUG_IP_SECRET);
            // g_app_ip_id and g_ipSecret are not checked below; they are only used to build and
            // sign the IP and time requests.
            ParameterConfig.g_app_ip_id =  String.valueOf(AppUtils.getMetaDataIntFromAppication(app, DEBUG_APP_IP_ID));
            URLConfig.g_traceurl = AppUtils.getMetaDataFromAppication(app, DEBUG_MJ_REPORT_URL_TAG);
            // 调试模式下打印配置，密钥只显示是否已配置
            AppLog.e(TAG,"-----init----------app_id-----",ParameterConfig.g_initInfo.app_id);
            AppLog.e(TAG,"-----init----------game_id-----",ParameterConfig.g_initInfo.game_id);
            AppLog.e(TAG,"-----init----------g_secret-----",TextUtils.isEmpty(ParameterConfig.g_secret) ? "" : "******");
            AppLog.e(TAG,"-----init----------g_ipSecret-----",TextUtils.isEmpty(ParameterConfig.g_ipSecret) ? "" : "******");
            AppLog.e(TAG,"-----init----------g_app_ip_id-----",ParameterConfig.g_app_ip_id);
        }else{
            //非调试模式
            ParameterConfig.g_initInfo.app_id = String.valueOf(AppUtils.getMetaDataIntFromAppication(app, APP_ID));
            ParameterConfig.g_initInfo.game_id =String.valueOf(AppUtils.getMetaDataIntFromAppication(app, GAME_ID));
            ParameterConfig.g_secret = AppUtils.getMetaDataFromAppication(app, SECRET);
            ParameterConfig.g_ipSecret = AppUtils.getMetaDataFromAppication(app, IP_SECRET);
            ParameterConfig.g_app_ip_id = String.valueOf(AppUtils.getMetaDataIntFromAppication(app, APP_IP_ID));
            URLConfig.g_traceurl = AppUtils.getMetaDataFromAppication(app, MJ_REPORT_URL_TAG);
        }
        // Reported once the report URL and the secret that signs it have been read.
        SDKReportManager.StartSDKStepReport(app, SDKReportCode.g_sSDKInitStart);
        //非空判断
        // An int key that is absent reads as 0, so 0 counts as not configured.
        if(TextUtils.isEmpty(ParameterConfig.g_initInfo.app_id) || "0".equals(ParameterConfig.g_initInfo.app_id)){
            AppLog.e(TAG,"配置错误 未配置 app_id");
            CommonSdkError err = CommonSdkError.getError(SDKErr.SDK_CONFIG_ERR);
            err.setCommonErrorMsg("配置错误 未配置 app_id");
            initListener.onInitFail(err);
            return;
        }
        if(TextUtils.isEmpty(ParameterConfig.g_initInfo.game_id) || "0".equals(ParameterConfig.g_initInfo.game_id)){
            AppLog.e(TAG,"配置错误 未配置 game_id");
            CommonSdkError err = CommonSdkError.getError(SDKErr.SDK_CONFIG_ERR);
            err.setCommonErrorMsg("配置错误 未配置 game_id");
            initListener.onInitFail(err);
            return;
        }
        // Only the main secret is required; an empty ip secret does not stop init.
        if(TextUtils.isEmpty(ParameterConfig.g_secret)){
            AppLog.e(TAG,"配置错误 未配置 secret");
            CommonSdkError err = CommonSdkError.getError(SDKErr.SDK_CONFIG_ERR);
            err.setCommonErrorMsg("配置错误 未配置 secret");
            initListener.onInitFail(err);
            return;
        }
        //获取当前udid
        ParameterConfig.g_sdkUdid = SDKDataUtil.GetPhoneDeviceId(app);
        // Runs before the URLs are checked, so sub-SDKs are already initialized even when pingUrl
        // then fails.
        initSDK(app);
        // A missing check or ip URL has already been reported as a failure, so init stops there.
        if (!pingUrl(app)) {
            return;
        }
        //成功回调
        CommonSdkError err = CommonSdkError.getError(SDKErr.NONE);
        initListener.onInitSucc(err);
        SDKReportManager.StartSDKStepReport(app, SDKReportCode.g_sSDKInitEnd);

        //udid对比流程
        udidCompared(app);
        //请求ip、国家对应信息
        requsetIPAndNation();
    }

    /**
     * 主动更新udid
     */
    public static void updateSDKUDID() {
        // Uses the context saved by init, so calling this before init passes a null context.
        ParameterConfig.g_sdkUdid = SDKDataUtil.GetPhoneDeviceId(context);
    }

    /**
     * 判断是否需要上报udid对比接口
     */
    private static void udidCompared(Context app) {
        // Only the legacy id is compared: on the first run both ids are stored and reported; later
        // runs report only when the current legacy id differs from the stored one. Stored values
        // are never rewritten, so a changed id is reported on every later init.
        String oldUdid = SharedPreferencesUtil.getString(SP_MGP_OLD_UDID_KEY);
        String newUdid = SharedPreferencesUtil.getString(SP_MGP_NEW_UDID_KEY);
        //新旧算法的udid
        String curUdid = SDKDataUtil.GetPhoneDeviceId(app);
        SDKDataUtil.DevicData devicData = SDKDataUtil.newGetPhoneDeviceData(app);
        AppLog.e(TAG,"----udidCompared---11--->",curUdid,devicData.toString());
        AppLog.e(TAG,"----udidCompared---22-->",oldUdid,newUdid);
        // Example: a fresh install has no stored old udid, so both ids are cached and one
        // g_sSDK_UDID_INIT_Report is sent with both values.
        if(TextUtils.isEmpty(oldUdid)) {
            //缓存old_UDID，缓存new_UDID，上报缓存old_UDID，缓存new_UDID
            SharedPreferencesUtil.putString(SP_MGP_OLD_UDID_KEY,curUdid);
            SharedPreferencesUtil.putString(SP_MGP_NEW_UDID_KEY,devicData.toString());
            String reportMessage = "new udid:" + devicData.toString() + "   old udid:" + curUdid;
            SDKReportManager.StartSDKStepReport(app, SDKReportCode.g_sSDK_UDID_INIT_Report,reportMessage);

        }else{
            //已存在缓存，判断udid是否相同，如果相同，不处理，如果不同，上报new_UDID,current_UDID,cache_old,cache_new
            if(!curUdid.equals(oldUdid)){
                //不相同
                String reportMessage = "new udid:" + devicData.toString() + "   cache new udid: " + newUdid + "   old udid:" + curUdid + "   cache old udid: " + oldUdid;
                SDKReportManager.StartSDKStepReport(app, SDKReportCode.g_sSDK_UDID_INIT_Report,reportMessage);
            }
        }
    }

    /**
     * Every factory getter may return null, and a null module is skipped. Modules are initialized
     * in a fixed order: login, pay, share, event, AI, ad, push, Google attach, report.
     */
    private static void initSDK(Application app) {
        //账号
        BaseSdk loginSdk = SdkFactory.getInstance().getLoginSdk();
        if (null != loginSdk) {
            loginSdk.initApp(app);
        }

        //支付
        BaseSdk paySdk = SdkFactory.getInstance().getPaySdk();
        if (null != paySdk) {
            paySdk.initApp(app);
        }

        BaseSdk shareSdk = SdkFactory.getInstance().getShareSdk();
        if (null != shareSdk) {
            shareSdk.initApp(app);
        }

        //事件sdk
        BaseSdk eventSdk = SdkFactory.getInstance().getEventSdk();
        if (null != eventSdk) {
            eventSdk.initApp(app);
        }

        BaseSdk aiSdk = SdkFactory.getInstance().getAISdk();
        if (null != aiSdk) {
            aiSdk.initApp(app);
        }


        //广告sdk
        BaseSdk adSDK = SdkFactory.getInstance().getADSdk();
        if (null != adSDK) {
            adSDK.initApp(app);
        }

        //推送
        BaseSdk pushSDK = SdkFactory.getInstance().getpushSdk();
        if (null != pushSDK) {
            pushSDK.initApp(app);
        }

        //googleAtt
        BaseSdk googleAttach = SdkFactory.getInstance().getGoogleAttach();
        if (null != googleAttach) {
            googleAttach.initApp(app);
        }
        //初始化report sdk
        BaseSdk reportSDK = SdkFactory.getInstance().getReportSDK();
        if (null != reportSDK) {
            reportSDK.initApp(app);
        }

    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * ping连接; false when a URL it needs is missing, after reporting that failure
     */
    private static boolean pingUrl(Context app) {
        try {
            //根据debug开关读取url地址
            if(mDebugOpen){
                URLConfig.g_checkUrl = AppUtils.getMetaDataFromAppication(app, DEBUG_CHECK_URL_TAG + 0);
                URLConfig.g_getIpUrl = AppUtils.getMetaDataFromAppication(app, DEBUG_IP_URL_TAG + 0);
                URLConfig.g_checkPayUrl = AppUtils.getMetaDataFromAppication(app, DEBUG_PAY_URL_TAG + 0);
                //打印检测
                AppLog.e(TAG,"-----init----------g_checkUrl-----",URLConfig.g_checkUrl);
                AppLog.e(TAG,"-----init----------g_getIpUrl-----",URLConfig.g_getIpUrl);
                AppLog.e(TAG,"-----init----------g_checkPayUrl-----",URLConfig.g_checkPayUrl);
            }else {
                URLConfig.g_checkUrl = AppUtils.getMetaDataFromAppication(app, CHECK_URL_TAG + 0);
                URLConfig.g_getIpUrl = AppUtils.getMetaDataFromAppication(app, IP_URL_TAG + 0);
                URLConfig.g_checkPayUrl = AppUtils.getMetaDataFromAppication(app, PAY_URL_TAG + 0);
            }
            // A failure here is sent to the init listener, and false tells init to stop before its
            // success callback.
            if(TextUtils.isEmpty(URLConfig.g_checkUrl)){
                AppLog.e(TAG,"配置错误 未配置 checkUrl");
                CommonSdkError err = CommonSdkError.getError(SDKErr.SDK_CONFIG_ERR);
                err.setCommonErrorMsg("配置错误 未配置 checkUrl");
                initListener.onInitFail(err);
                return false;
            }
            if(TextUtils.isEmpty(URLConfig.g_getIpUrl)){
                AppLog.e(TAG,"配置错误 未配置 getIpUrl");
                CommonSdkError err = CommonSdkError.getError(SDKErr.SDK_CONFIG_ERR);
                err.setCommonErrorMsg("配置错误 未配置 getIpUrl");
                initListener.onInitFail(err);
                return false;
            }
            // In debug mode DoPing returns at once, so the debug URLs read above stay in force.
            DoPing();
        }catch (Exception e){
            AppLog.e(TAG,"_InitPing 代码出错");
        }
        return true;
    }

    /**
     * In release mode a background thread posts a heartbeat to each configured check URL among
     * indices 0 to 19. The first one to answer successfully switches all three URLs to its index.
     * Errors are only logged; if none succeed, index 0 remains.
     */
    public static void DoPing() {
        if(mDebugOpen){
            AppLog.e(TAG,"开启debug模式，跳过ping的过程");
            return;
        }
        //执行ping的过程-//只处理首次返回的url
        new Thread() {
            @Override
            public void run() {
                // Resetting here lets a repeated DoPing call pick a new winner, and index 0 is
                // restored as the default until one answers.
                isPingOver = false;
                URLConfig.g_checkUrl = AppUtils.getMetaDataFromAppication(context, CHECK_URL_TAG + 0);
                URLConfig.g_getIpUrl = AppUtils.getMetaDataFromAppication(context, IP_URL_TAG + 0);
                URLConfig.g_checkPayUrl = AppUtils.getMetaDataFromAppication(context, PAY_URL_TAG + 0);
                AppLog.e(TAG,"先默认取第一个地址_InitPing" + " checkUrl" + URLConfig.g_checkUrl
                        + "\n_InitPing getIpUrl" + URLConfig.g_getIpUrl);
                for (int i = 0; i < 20; i++) {
                    String url = AppUtils.getMetaDataFromAppication(context, CHECK_URL_TAG + i);
                    // Gaps are allowed: with only checkUrl_0 and checkUrl_3 configured, two
                    // requests are sent, and if index 3 answers first, g_getIpUrl becomes the
                    // getip_url_3 value.
                    if (url == null || url.isEmpty()) {
                        continue;
                    }
                    // The loop index is copied so each callback knows which server index it
                    // belongs to.
                    final int pingIndex = i;
                    ServiceRequestBase pingRequest = new ServiceRequestBase();
                    TalvilinHttp.getInstance().postReqAsync(url + URLConfig.g_checkUrlHeart, ServiceResultBase.class, pingRequest, new TalvilinHttp.TalvilinHttpJsonCallback<ServiceResultBase>() {
                        @Override
                        public void onError(Throwable throwable) {
                            AppLog.e("----------PingUtils:ping:---------" + throwable.getMessage());
                        }

                        @Override
                        public void onSuccess(ServiceResultBase
                                                      serviceResultBase) {
                            AppLog.e("----------PingUtils:ping:---------" + serviceResultBase.toString());
                            // Later successes find the flag already set and only log, so the URLs
                            // change at most once per ping round.
                            if (!isPingOver) {
                                isPingOver = true;
                                AppLog.e(TAG, "最先返回的地址" + url + ",idx=" + pingIndex);
                                URLConfig.g_checkUrl = AppUtils.getMetaDataFromAppication(context, CHECK_URL_TAG + pingIndex);
                                URLConfig.g_getIpUrl = AppUtils.getMetaDataFromAppication(context, IP_URL_TAG + pingIndex);
                                URLConfig.g_checkPayUrl = AppUtils.getMetaDataFromAppication(context, PAY_URL_TAG + pingIndex);
                                AppLog.e(TAG, "_InitPing" + " checkUrl" + URLConfig.g_checkUrl
                                        + "\n_InitPing getIpUrl" + URLConfig.g_getIpUrl);
                            }
                        }
                    });
                }
                // Logged when the loop ends, not when pings finish, so this normally still shows
                // the index 0 URLs.
                AppLog.e(TAG, "_InitPing" + " checkUrl" + URLConfig.g_checkUrl
                        + "\n_InitPing getIpUrl" + URLConfig.g_getIpUrl);
            }
        }.start();
    }


    /**
     * Only the first non-null listener is kept and later calls are ignored; one registered after
     * the IP response has arrived misses that result.
     */
    public static void setCountryInfoListener(CountryInfoListener listener) {
        if (countryInfoListener != null) {
            return;
        }
        countryInfoListener = listener;
    }

    /**
     * 请求ip对应国家信息
     */
    public static void requsetIPAndNation() {
        ServiceRequestBase requestParam = new ServiceRequestBase();
        //------添加参数--------
        requestParam.app_id = ParameterConfig.g_app_ip_id;
        requestParam.ip = ParameterConfig.g_ip;
        requestParam.timestamp = AppTimeUtil.getTime();
        Map<String, String> map = CommonEncryptionUitls.GetHttpPrams(requestParam);
        String sign = CommonEncryptionUitls.GetAppSignForLogin(ParameterConfig.g_loginKey, ParameterConfig.g_ipSecret, requestParam);
        map.put("sign", sign);
        TalvilinHttp.getInstance().postReqAsyncSign(URLConfig.g_getIpUrl, ServiceResult.class, requestParam, map, new TalvilinHttp.TalvilinHttpJsonCallback<ServiceResult>() {
            @Override
            public void onError(Throwable err) {
                AppLog.e(TAG, "--requsetIPAndNation---onError----->", err.toString());
            }

            @Override
            public void onSuccess(ServiceResult result) {
                AppLog.e(TAG, "---requsetIPAndNation----onSuccess--->", result.toString());
                Gson gson = new Gson();
                // A result that is not a JSON object carries no ip or place; the time and the
                // activation report below still go ahead.
                JsonElement resultTree = gson.toJsonTree(result.result);
                // Gson serializes the result field back into a tree so its keys can be checked one
                // by one instead of mapping to a fixed type.
                JsonObject jsonObject = resultTree.isJsonObject() ? resultTree.getAsJsonObject() : new JsonObject();
                CountryInfoData data = new CountryInfoData();
                //读取ip
                if (jsonObject.has("ip")) {
                    // The chained assignment updates both the callback data and the global ip used
                    // by later signed requests.
                    data.ipData = ParameterConfig.g_ip = jsonObject.get("ip").getAsString();
                }
                //读取定位
                if (jsonObject.has("city")) {
                    data.countryData = ParameterConfig.g_country = jsonObject.get("city").getAsString();
                }
                // The listener is told before region is parsed, so g_region may still hold an
                // older value during this callback.
                if (countryInfoListener != null) {
                    countryInfoListener.onCountryInfo(data);
                }
                //地区信息
                if (jsonObject.has("region")) {
                    ParameterConfig.g_region = jsonObject.get("region").getAsString();
                }
                //校准时间
                long times = result.timestamp;
                // A timestamp of zero or below, including a missing one, leaves the clock as it
                // was.
                if (times > 0) {
                    AppTimeUtil.startTime(times);
                }
                //上报激活事件
                SDKReportManager.activateReport(context);
            }
        });
    }

    /**
     * 刷新当前时间的接口
     */
    public static void refreshTime() {
        AppLog.e(TAG,"--refreshTime----->");
        ServiceRequestBase requestParam = new ServiceRequestBase();
        //------添加参数--------
        requestParam.app_id = ParameterConfig.g_app_ip_id;
        requestParam.ip = ParameterConfig.g_ip;
        requestParam.timestamp = AppTimeUtil.getTime();
        Map<String, String> map = CommonEncryptionUitls.GetHttpPrams(requestParam);
        String sign = CommonEncryptionUitls.GetAppSignForLogin(ParameterConfig.g_loginKey, ParameterConfig.g_ipSecret, requestParam);
        map.put("sign", sign);
        TalvilinHttp.getInstance().postReqAsyncSign(URLConfig.g_getIpUrl, ServiceResult.class, requestParam, map, new TalvilinHttp.TalvilinHttpJsonCallback<ServiceResult>() {
            @Override
            public void onError(Throwable err) {
                AppLog.e(TAG, "--refreshTime---onError----->", err.toString());
            }

            @Override
            public void onSuccess(ServiceResult result) {
                AppLog.e(TAG, "---refreshTime----onSuccess--->", result.toString());
                //校准时间
                long times = result.timestamp;
                if (times > 0) {
                    AppTimeUtil.startTime(times);
                }
            }
        });
    }

    /**
     * 更新用户id，提供给外部调用
     * @param infoData
     */
    public static void updateUserInfo(UserInfoData infoData) {
        // infoData must be non-null; only user_id is copied, into the shared init info.
        ParameterConfig.g_initInfo.user_id = infoData.user_id;
    }


    /**
     * Computes the id again on every call from the saved context; it does not update g_sdkUdid.
     */
    public static String getDeviceId() {
        return SDKDataUtil.GetPhoneDeviceId(MGP.getContext());
    }

    /**
     * Returns a JSON object string with two keys, netOperatorNumber and netType, filled from the
     * context saved by init.
     */
    public static String getDeviceInfo() {
        JsonObject dataJson = new JsonObject();
        //网络运营商
        dataJson.addProperty("netOperatorNumber", SDKDataUtil.getNetOperatorNumber(MGP.getContext()));
        //网络连接方式
        dataJson.addProperty("netType", SDKDataUtil.getNetMode(MGP.getContext()));

        return dataJson.toString();
    }
}
