/*
 * Bridges the Unity game and the Android SDK layer. Static methods take JSON strings from the
 * Unity side, parse them with Gson, and hand the work to MGP, UnityApp, SDKManager,
 * SDKReportManager or the activity held in mainActivity. Results go back through on* methods that
 * all forward to sendMessage2Unity. Replies are JSON built from CommonSdkError, and addMsgId and
 * addMsgData attach the caller's msgId and payload so Unity can match asynchronous answers to its
 * requests. Module subclasses, loaded by reflection, override doAgreePrivacyPolicy to react when
 * the user accepts the privacy policy.
 */
package com.talvilin.commonsdk.unity;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.talvilin.commonsdk.MGP;
import com.talvilin.commonsdk.app.UnityApp;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.SDKErr;
import com.talvilin.commonsdk.data.CountryInfoData;
import com.talvilin.commonsdk.data.GetUrlData;
import com.talvilin.commonsdk.data.PermissionReqData;
import com.talvilin.commonsdk.data.SDKResultBaseData;
import com.talvilin.commonsdk.data.UserInfoData;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.talvilin.commonsdk.http.TalvilinHttp;
import com.talvilin.commonsdk.report.SDKReportCode;
import com.talvilin.commonsdk.report.SDKReportManager;
import com.talvilin.commonsdk.util.AppTimeUtil;
import com.talvilin.commonsdk.util.SDKManager;
import com.talvilin.commonsdk.util.SDKReflectionUtil;
import com.talvilin.myotheractivity.MainActivity;
import com.solvevex.baseLibrary.language.LanguageManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppInformationUitls;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseUnityMsgManager {
    private static final String TAG = "BaseUnityMsgManager";
    /**
     * These are fully qualified names of module subclasses for AgreePrivacyPolicy. Its null checks
     * skip any module that SDKReflectionUtil.newClass does not produce.
     */
    private static final String LOGIN_MOUDL_CLASS = "com.talvilin.loginlibrary.unity.LoginUnityMsgManager";
    private static final String PAY_MOUDL_CLASS = "com.talvilin.commonpay.unity.PayUnityMsgManager";
    private static final String EVENT_MOUDL_CLASS = "com.talvilin.eventcomon.unity.EventUnityMsgManager";
    private static final String AI_MOUDL_CLASS = "com.talvilin.customer.unity.AIUnityManager";
    private static final String PUSH_MOUDL_CLASS = "com.talvilin.notificationsdk.unity.PushUnityManager";
    /**
     * Shared static state set outside this class. The permission and settings methods cast it to
     * MainActivity, and setVibrator dereferences it without a check, so it must be set before
     * those calls.
     */
    public static Activity mainActivity = null;

    /**
     * 发送消息给unity
     *
     * @param method unity端的方法名
     * @param json   json字符串
     */
    public static void sendMessage2Unity(String method, String json) {
        AppLog.e(TAG, "--------sendMessage2Unity---->", method, json);
        // The first argument names the Unity GameObject that receives every reply, and method
        // names the Unity method called on it.
        UnityPlayer.UnitySendMessage("SDK", method, json);
    }

    /**
     * @Desc 方法说明：初始化
     * 返回结果： onInitFail ,onInitSucc
     */
    public static void MSDKInit(String args) {
        // Replays init results that UnityApp has already stored instead of initializing again. If
        // both a failure and a success are stored, both messages are sent. If neither is stored,
        // nothing is sent. If there is no UnityApp at all, an SDK_ERR failure is reported.
        if (UnityApp.getUnityApp() != null) {
            CommonSdkError failError = UnityApp.getUnityApp().getFailError();
            if (failError != null) {
                onInitFail(commonError2Result(failError).toJsonString());
            }
            CommonSdkError initSucc = UnityApp.getUnityApp().getInitSucc();
            if (initSucc != null) {
                onInitSucc(commonError2Result(initSucc).toJsonString());
            }
        } else {
            onInitFail(commonError2Result(CommonSdkError.getError(SDKErr.SDK_ERR)).toJsonString());
        }
    }

    public static void ReInitSDK() {
        // Runs MGP.init again and sends its listener results through the same onInitFail and
        // onInitSucc channels as MSDKInit, so Unity handles both paths the same way.
        MGP.init(UnityApp.getUnityApp(), new MGP.InitListener() {
            @Override
            public void onInitFail(CommonSdkError sdkError) {
                BaseUnityMsgManager.onInitFail(BaseUnityMsgManager.commonError2Result(sdkError).toJsonString());
            }

            @Override
            public void onInitSucc(CommonSdkError sdkError) {
                BaseUnityMsgManager.onInitSucc(BaseUnityMsgManager.commonError2Result(sdkError).toJsonString());
            }
        });
    }

    /**
     * @Desc 方法说明：返回结果---初始化成功
     */
    public static void onInitSucc(String msg) {
        sendMessage2Unity("onInitSucc", msg);
    }

    /**
     * @Desc 方法说明：返回结果---初始化失败
     */
    public static void onInitFail(String msg) {
        sendMessage2Unity("onInitFail", msg);
    }


    public static void onInitSDKSucc(String msg) {
        sendMessage2Unity("onInitSDKSucc", msg);
    }

    public static void onInitSDKFail(String msg) {
        sendMessage2Unity("onInitSDKFail", msg);
    }

    public static void onInitSpeFail(String msg) {
        sendMessage2Unity("onInitSpeFail", msg);
    }

    /**
     * @Desc 方法说明：重启app
     */
    public static void ReStartApp(String msg) {
        UnityApp.restartApp();
    }

    /**
     * @Desc 步骤上报
     */
    public static void onStepReport(String jsonStr) {
        SDKReportManager.StepReport(jsonStr, MGP.getContext());
    }

    public static void onAdCashReport(String jsonStr) {
        SDKReportManager.adCashReport(jsonStr, MGP.getContext());
    }

    public static void setVibrator(String arg) {
        AppLog.e(TAG, "------setVibrator----------", "arg=" + arg);
        // Expects arg to be a whole number of milliseconds, for example "200" vibrates for 200 ms,
        // and expects mainActivity to be set.
        Vibrator v = (Vibrator) mainActivity.getSystemService(Service.VIBRATOR_SERVICE);
        v.vibrate(Integer.parseInt(arg));
    }

    public static void SetLogEnable(String msg) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so any other text,
        // including null, turns logging off.
        AppLog.init(Boolean.parseBoolean(msg));
    }

    /**
     * @Desc 方法说明：检查权限
     * unity传参数：
     * key---permissions: 检查权限的申请
     * 返回结果： true或者false   (同意或者拒绝)
     */
    public static boolean CheckPermission(String permissionsJson) {
        // Returns false on malformed JSON and when no MainActivity exists, so false does
        // not always mean the permission was denied.
        try {
            // Unity's side reads a false result as a denial, whatever its cause.
            PermissionReqData data = new Gson().fromJson(permissionsJson, PermissionReqData.class);
            MainActivity act = (MainActivity) mainActivity;
            if (null != act) {
                return act.checkPermission(data.permissions);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * @Desc 方法说明：申请权限
     * unity传参数：
     * key---msgId: msgId传入，异步返回的消息id
     * key---permissions: 申请的权限,数组
     * 返回结果：onRequestPermissions  , onRequestPermissionsFail
     */
    public static void RequestPermission(String permissionsJson) {
        try {
            PermissionReqData data = new Gson().fromJson(permissionsJson, PermissionReqData.class);
            MainActivity act = (MainActivity) mainActivity;
            if (null != act) {
                // The msgId is passed along so the later asynchronous reply can be matched to this
                // request.
                act.requestPermissions(data.msgId, data.permissions);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * @Desc 方法说明：返回结果---申请权限成功
     */
    public static void onRequestPermissions(String result) {
        sendMessage2Unity("onRequestPermissions", result);
    }

    /**
     * @Desc 方法说明：返回结果---申请权限失败
     */
    public static void onRequestPermissionsFail(String result) {
        sendMessage2Unity("onRequestPermissionsFail", result);
    }

    /**
     * @Desc 方法说明：跳转到设置界面
     */
    public static void GotoSetting() {
        MainActivity act = (MainActivity) mainActivity;
        if (null != act) {
            AppUtils.gotoAppSetting(act);
        }
    }

    /**
     * @Desc 方法说明：获取IP 和 国家信息
     * 返回结果：onGetIPAdress  , onGetCountryInfo
     */
    public static void RequsetIPAndNation() {
        AppLog.e(TAG, "-----RequsetIPAndNation---->");
        // The listener is registered before the lookup starts below, so late results are not lost.
        // It forwards only the parts that are non-empty, and each message carries the whole
        // CountryInfoData JSON.
        MGP.setCountryInfoListener(new MGP.CountryInfoListener() {
            @Override
            public void onCountryInfo(CountryInfoData result) {
                if (!TextUtils.isEmpty(result.ipData)) {
                    onGetIPAdress(new Gson().toJson(result));
                }
                if (!TextUtils.isEmpty(result.countryData)) {
                    onGetCountryInfo(new Gson().toJson(result));
                }
            }
        });
        CountryInfoData result = new CountryInfoData();
        result.ipData = ParameterConfig.g_ip;
        result.countryData = ParameterConfig.g_country;
        AppLog.e(TAG, "--------->", result);
        // Cached values, possibly empty, are sent at once. A fresh lookup starts only if either
        // value is missing. For example, if an IP is cached but no country is, Unity gets both
        // messages now, then gets onGetCountryInfo again when the listener receives country data.
        onGetIPAdress(new Gson().toJson(result));
        onGetCountryInfo(new Gson().toJson(result));
        if (TextUtils.isEmpty(ParameterConfig.g_ip) || TextUtils.isEmpty(ParameterConfig.g_country)) {
            MGP.requsetIPAndNation();
        }
    }

    /**
     * @Desc 方法说明：返回IP结果
     */
    public static void onGetIPAdress(String result) {
        sendMessage2Unity("onGetIPAdress", result);
    }

    /**
     * @Desc 方法说明：返回国家信息
     */
    public static void onGetCountryInfo(String result) {
        sendMessage2Unity("onGetCountryInfo", result);
    }

    /**
     * @return 设备Id
     */
    public static String onGetDeviceId() {
        return MGP.getDeviceId();
    }

    public static String getDeviceInfo() {
        return MGP.getDeviceInfo();
    }

    /**
     * @param json 用户数据json
     * @Desc：更新用户数据
     */
    public static void updateUserInfo(String json) {
        try {
            UserInfoData userInfoData = new Gson().fromJson(json, UserInfoData.class);
            MGP.updateUserInfo(userInfoData);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void SaveDataEver(String json) {
        try {
            // A successful write replies NONE and a failed one replies External_Save, both tagged
            // with the request's msgId. A parse failure falls to the catch, which replies without
            // a msgId because none could be read.
            SDKManager.LocalSaveData saveData = new Gson().fromJson(json, SDKManager.LocalSaveData.class);
            if (SDKManager.getInstance().writeToFile(MGP.getContext(), saveData)) {
                onSaveData(addMsgId(CommonSdkError.getError(SDKErr.NONE).toJson(), saveData.msgId));
            } else {
                onSaveData(addMsgId(CommonSdkError.getError(SDKErr.External_Save).toJson(), saveData.msgId));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            onSaveData(CommonSdkError.getError(SDKErr.External_Save).toJson());
        }
    }

    public static void GetDataEver(String json) {
        try {
            SDKManager.LocalSaveData saveData = new Gson().fromJson(json, SDKManager.LocalSaveData.class);
            String msg = SDKManager.getInstance().readFromFile(MGP.getContext(), saveData);
            // Empty or null file content counts as a load failure. On success the reply is the
            // NONE error JSON with msgId and the stored text under the key "msg".
            if (TextUtils.isEmpty(msg)) {
                onGetData(addMsgId(CommonSdkError.getError(SDKErr.External_Load).toJson(), saveData.msgId));
            } else {
                String result = addMsgId(CommonSdkError.getError(SDKErr.NONE).toJson(), saveData.msgId);
                result = addMsgData(result, "msg", msg);
                onGetData(result);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            onGetData(CommonSdkError.getError(SDKErr.External_Load).toJson());
        }
    }


    public static void SaveDataTemp(String json) {
        try {
            SDKManager.LocalSaveData saveData = new Gson().fromJson(json, SDKManager.LocalSaveData.class);
            // Reports NONE whenever saveSP returns without throwing.
            SDKManager.getInstance().saveSP(saveData);
            onSaveData(addMsgId(CommonSdkError.getError(SDKErr.NONE).toJson(), saveData.msgId));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            onSaveData(CommonSdkError.getError(SDKErr.External_Save).toJson());
        }
    }

    public static void GetDataTemp(String json) {
        try {
            SDKManager.LocalSaveData saveData = new Gson().fromJson(json, SDKManager.LocalSaveData.class);
            String msg = SDKManager.getInstance().getSP(saveData);
            // Unlike GetDataEver, an empty stored value is still reported as a success, with the
            // empty text under "msg".
            String result = addMsgId(CommonSdkError.getError(SDKErr.NONE).toJson(), saveData.msgId);
            result = addMsgData(result, "msg", msg);
            onGetData(result);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            onGetData(CommonSdkError.getError(SDKErr.External_Save).toJson());
        }
    }

    public static void onGetData(String msg) {
        sendMessage2Unity("onGetData", msg);
    }

    public static void onSaveData(String msg) {
        sendMessage2Unity("onSaveData", msg);
    }

    public static boolean IsTimeStampOut(String timeStamp) {
        try {
            // Compares the given value with AppTimeUtil.getTime() in the same units. If elapsed is
            // 0 or more, the stamp counts as expired: a stamp of 1000 against a current time of
            // 1005 gives 5 and returns true, while a stamp of 1010 gives -5 and returns false.
            long stampTime = Long.parseLong(timeStamp);
            long elapsed = AppTimeUtil.getTime() - stampTime;
            if (elapsed >= 0) {
                AppLog.e(TAG, "MainActivity:IsTimeStampOut-验证的时间戳已经过期" + -elapsed + "秒");
                return true;
            } else {
                AppLog.e(TAG, "MainActivity:IsTimeStampOut-验证的时间戳还差" + elapsed + "秒才过期");
                return false;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Text that is not a number returns false, and it also sends an error reply on the
            // onGetData channel.
            onGetData(CommonSdkError.getError(SDKErr.External_Save).toJson());
            return false;
        }
    }

    public static String GetSysteLanguage() {
        return LanguageManager.getInstance().getSystemLanguage();
    }

    /**
     * 同意隐私协议，并通知各模块
     * 返回事件： 无
     */
    public static void AgreePrivacyPolicy() {
        AppLog.e(TAG, "-------AgreePrivacyPolicy--------");
        try {
            // The consent flag is set first, before the UDID update and the module callbacks. One
            // try block wraps every step, so an exception in any module's callback skips all the
            // modules after it.
            AppInformationUitls.cn_setISUserAgreePrivacy(true);
            //更新配置信息
            MGP.updateSDKUDID();
            BaseUnityMsgManager loginSDK = (BaseUnityMsgManager) SDKReflectionUtil.newClass(LOGIN_MOUDL_CLASS);
            if (loginSDK != null) {
                loginSDK.doAgreePrivacyPolicy();
            }

            BaseUnityMsgManager eventSDK = (BaseUnityMsgManager) SDKReflectionUtil.newClass(EVENT_MOUDL_CLASS);
            if (eventSDK != null) {
                eventSDK.doAgreePrivacyPolicy();
            }

            BaseUnityMsgManager paySDK = (BaseUnityMsgManager) SDKReflectionUtil.newClass(PAY_MOUDL_CLASS);
            if (paySDK != null) {
                paySDK.doAgreePrivacyPolicy();
            }

            BaseUnityMsgManager aiSDK = (BaseUnityMsgManager) SDKReflectionUtil.newClass(AI_MOUDL_CLASS);
            if (aiSDK != null) {
                aiSDK.doAgreePrivacyPolicy();
            }

            BaseUnityMsgManager pushSDK = (BaseUnityMsgManager) SDKReflectionUtil.newClass(PUSH_MOUDL_CLASS);
            if (pushSDK != null) {
                pushSDK.doAgreePrivacyPolicy();
            }
        } catch (Throwable throwable) {
            AppLog.e(TAG, "-------AgreePrivacyPolicy  throwable--------");
            throwable.printStackTrace();
        }
    }

    /**
     * Only logs by default. Module subclasses instantiated in AgreePrivacyPolicy override it to do
     * their own consent handling.
     */
    public void doAgreePrivacyPolicy() {
        AppLog.e(TAG, "-------doAgreePrivacyPolicy--------");
    }


    public static void RequestHttpGet(String jsonData) {
        try {
            GetUrlData urlData = new Gson().fromJson(jsonData, GetUrlData.class);
            // The request runs asynchronously, and the callback runs on a thread owned by the HTTP
            // client. Only a 200 response reaches Unity, through onRequestHttpGet with the raw
            // body. Other status codes close the response without a reply.
            TalvilinHttp.getInstance().requestAsync(urlData.url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.code() == 200) {
                        // ResponseBody.string() reads the whole body and closes it, so no separate
                        // close is needed on this path.
                        onRequestHttpGet(response.body().string());
                    } else {
                        response.close();
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Errors thrown while parsing the request or starting the call become a step report
            // with g_sSDKCatchError, and Unity gets no reply.
            SDKReportManager.StartSDKStepReport(MGP.getContext(), SDKReportCode.g_sSDKCatchError, "RequestHttpGet:" + throwable.getMessage());

        }
    }

    public static void onRequestHttpGet(String result) {
        sendMessage2Unity("onRequestHttpGet", result);
    }

    /**
     * Adds value as a JSON string under key. For example, {"err":0} with key "msg" and value "hi"
     * becomes {"err":0,"msg":"hi"}. Input that is not a JSON object gives "", unlike addMsgId,
     * which returns its input unchanged.
     */
    public static String addMsgData(String resultjson, String key, String value) {
        try {
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(resultjson);
            jsonObject.add(key, new JsonPrimitive(value));
            return jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String addParam(String resultjson, String key, Object value) {
        try {
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(resultjson);
            // value is always stored as its toString() text, so the number 5 becomes "5". A null
            // value throws here, and the catch returns "".
            String val = value.toString();
            jsonObject.add(key, new JsonPrimitive(val));
            return jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Copies the message, the error code and the common error code into the reply object that
     * Unity receives as JSON.
     */
    public static SDKResultBaseData commonError2Result(CommonSdkError error) {
        SDKResultBaseData resultBaseData = new SDKResultBaseData();
        resultBaseData.msg = error.getErrorMessage();
        resultBaseData.err = error.getErrorCode();
        resultBaseData.code = error.getCommonErrorCode();
        return resultBaseData;
    }

    public static void ExitApp() {
        // Ends the process at once, without running the usual activity shutdown callbacks.
        System.exit(0);//退出JVM,关闭程序
    }

    /**
     * Adds the caller's msgId so Unity can match the reply to its request. Text that is not a
     * JSON object comes back unchanged.
     */
    public static String addMsgId(String jsonBase, int msgId) {
        try {
            JsonObject jsonObject = (JsonObject) new JsonParser().parse(jsonBase);
            // An existing msgId property is replaced.
            jsonObject.addProperty("msgId", msgId);
            return jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return jsonBase;
        }
    }

}
