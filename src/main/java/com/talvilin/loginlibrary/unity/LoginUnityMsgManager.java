/*
 * Bridges JSON requests from Unity to LoginSdk and sends each outcome back to Unity as a JSON
 * message. Each static Request method parses its argument with Gson into a request object and
 * passes it to LoginSdk together with a LoginListener. The listener routes the answer to one
 * on...Succ or on...Fail method, which hands the text to sendMessage2Unity under a fixed message
 * name. A server answer counts as success only when its code matches the expected value; any other
 * code becomes an SDK_PHP_MSG_ERROR carrying the server's code and message. Success and error
 * texts both get the request's msgId added, but the catch path for a failed parse or call sends
 * GAME_DATA_ERROR without one.
 */
package com.talvilin.loginlibrary.unity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvilin.commonsdk.config.PlatformConfig;
import com.talvilin.commonsdk.config.SDKErr;
import com.talvilin.commonsdk.data.ServiceRequestBase;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.talvilin.commonsdk.report.SDKReportCode;
import com.talvilin.commonsdk.report.SDKReportManager;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.loginlibrary.LoginSdk;
import com.talvilin.loginlibrary.data.LoginServiceRequestBaseData;
import com.talvilin.loginlibrary.data.LoginServiceResultInfoData;
import com.talvilin.loginlibrary.data.ReqBindData;
import com.talvilin.loginlibrary.data.ReqLoginTalvilinData;
import com.talvilin.loginlibrary.data.ReqPhoneMsgData;
import com.solvevex.baseLibrary.log.AppLog;

/**
 * The helpers used throughout (addMsgId, addParam, commonError2Result and sendMessage2Unity) are
 * inherited from BaseUnityMsgManager. doAgreePrivacyPolicy is the only instance method here; every
 * other member is a static entry point or sender.
 */
public class LoginUnityMsgManager extends BaseUnityMsgManager {
    private static final String TAG = "LoginUnityMsgManager";

    /**
     * Answers synchronously through its return value instead of a Unity message: the string form
     * of LoginSdk's answer for the parsed request.
     */
    public static String IsSDKSupport(String json) {
        try {
            Gson gson = new Gson();
            // The whole JSON is read as a LoginServiceRequestBaseData; fields it doesn't declare
            // are dropped by Gson.
            LoginServiceRequestBaseData data = gson.fromJson(json, LoginServiceRequestBaseData.class);
            return String.valueOf(LoginSdk.getInstance().IsSDKSupport(data));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only when parsing or the SDK query throws, so any failure reads as "false" to
        // the caller.
        return String.valueOf(false);

    }


    @Override
    public void doAgreePrivacyPolicy() {
        // The base class's handling runs before this class logs and forwards the consent to
        // LoginSdk.
        super.doAgreePrivacyPolicy();
        AppLog.e(TAG, "------doAgreePrivacyPolicy-------");
        try {
            LoginServiceRequestBaseData loginServiceRequestBaseData = new LoginServiceRequestBaseData();
            // The same request object is sent twice, first with QQ's chanle and then with WeChat's.
            // It is changed between the two calls, so each agreePrivacyPolicy call gets the value
            // set just before it. If the first call throws, the second one never runs.
            loginServiceRequestBaseData.chanle = PlatformConfig.PlatformConfigEnum.QQ.getTypeCode();
            LoginSdk.getInstance().agreePrivacyPolicy(loginServiceRequestBaseData);

            loginServiceRequestBaseData.chanle = PlatformConfig.PlatformConfigEnum.WECHAT.getTypeCode();
            LoginSdk.getInstance().agreePrivacyPolicy(loginServiceRequestBaseData);


        } catch (Throwable e) {
            // A failure is only printed; no Unity message goes out, because consent has no result
            // callback.
            e.printStackTrace();
        }
    }

    /**
     * 登录自己平台
     *
     * @param json
     */
    public static void RequestLoginTalvilin(String json) {
        // The request is parsed, then sent to LoginSdk; the reply comes back later through the
        // listener, not as a return value.
        try {
            Gson gson = new Gson();
            // The parsed object is captured by the listener so that its msgId can be attached to
            // whatever reply arrives.
            ReqLoginTalvilinData reqLoginTalvilinData = gson.fromJson(json, ReqLoginTalvilinData.class);
            LoginSdk.getInstance().RequestloginTalvilin(reqLoginTalvilinData, new LoginSdk.LoginListener() {
                @Override
                public void onSuccess(LoginServiceResultInfoData data) {
                    // Only code 200 counts as success; for example, code 403 with msg "denied"
                    // takes the else branch and reaches Unity as an error carrying 403 and
                    // "denied".
                    if(data.code==200){
                        // Only data.result is serialized for Unity; code and msg are not part of
                        // the success text.
                        String serializedJson = new Gson().toJson(data.result);
                        serializedJson = addMsgId(serializedJson, reqLoginTalvilinData.msgId);
                        onLoginTalvilinSucc(serializedJson);
                    }else {
                        // The server's own code and message overwrite the generic ones, so Unity
                        // sees what the server reported under the SDK_PHP_MSG_ERROR type.
                        CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_PHP_MSG_ERROR);
                        error.setCommonErrorCode(data.code);
                        error.setCommonErrorMsg(data.msg);
                        String errorStr = commonError2Result(error).toJsonString();
                        errorStr = addMsgId(errorStr, reqLoginTalvilinData.msgId);
                        onLoginTalvilinFail(errorStr);
                    }
                }


                @Override
                public void onError(CommonSdkError commonError) {
                    // Errors raised by the SDK itself, rather than by the server's code, are
                    // converted to the same result JSON shape.
                    String errorStr = commonError2Result(commonError).toJsonString();
                    errorStr = addMsgId(errorStr, reqLoginTalvilinData.msgId);
                    onLoginTalvilinFail(errorStr);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // Parsing may be what failed, so no msgId is available here and the error JSON is sent
            // without one.
            onLoginTalvilinFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR)).toJsonString());
        }
    }

    /**
     * Follows the same parse, call and route steps as RequestLoginTalvilin, but LoginSdk performs
     * an automatic login from the base request data.
     */
    public static void RequestAutoLogin(String json) {
        try {
            Gson gson = new Gson();
            LoginServiceRequestBaseData loginServiceRequestBaseData = gson.fromJson(json, LoginServiceRequestBaseData.class);
            // Logs the parsed request's toString; a null parse result would throw here and land in
            // the catch below.
            AppLog.e(TAG, "-----------------",loginServiceRequestBaseData.toString());
            LoginSdk.getInstance().RequestAutoLogin(loginServiceRequestBaseData, new LoginSdk.LoginListener() {
                @Override
                public void onSuccess(LoginServiceResultInfoData data) {
                    // Success again means code 200, with only data.result forwarded.
                    if(data.code==200){
                        String serializedJson = new Gson().toJson(data.result);
                        serializedJson = addMsgId(serializedJson, loginServiceRequestBaseData.msgId);
                        // Auto login reports through the same Unity callbacks as
                        // RequestLoginTalvilin. Unity cannot tell the two apart except by msgId.
                        onLoginTalvilinSucc(serializedJson);
                    }else {
                        // Server-side failure codes are wrapped exactly as in the other handlers.
                        CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_PHP_MSG_ERROR);
                        error.setCommonErrorCode(data.code);
                        error.setCommonErrorMsg(data.msg);
                        String errorStr = commonError2Result(error).toJsonString();
                        errorStr = addMsgId(errorStr, loginServiceRequestBaseData.msgId);
                        onLoginTalvilinFail(errorStr);
                    }
                }

                @Override
                public void onError(CommonSdkError commonError) {
                    String errorStr = commonError2Result(commonError).toJsonString();
                    // The msgId from the auto-login request is attached so that Unity can tell
                    // this failure from one sent by RequestLoginTalvilin.
                    errorStr = addMsgId(errorStr, loginServiceRequestBaseData.msgId);
                    onLoginTalvilinFail(errorStr);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // Reports a parse or call failure through the shared login-fail message, without a
            // msgId.
            onLoginTalvilinFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR)).toJsonString());
        }
    }


    /**
     * Message names are passed as literal strings; they are the only thing separating success from
     * failure replies that carry the same kind of JSON.
     */
    public static void onLoginTalvilinSucc(String json) {
        sendMessage2Unity("onLoginTalvilinSucc", json);
    }

    public static void onLoginTalvilinFail(String json) {
        sendMessage2Unity("onLoginTalvilinFail", json);
    }

    /**
     * Third-party login; unlike the other handlers, it adds profile fields from the reply to the
     * success text.
     */
    public static void RequestLoginThird(String json) {
        try {
            // The step report starts before the JSON is parsed, so it is recorded even when the
            // request turns out to be unparsable.
            SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().getActivity(), SDKReportCode.g_sClientLogin,"LoginUnityMsgManager");
            Gson gson = new Gson();
            // An exception in the report call above also skips parsing and goes straight to the
            // GAME_DATA_ERROR path.
            LoginServiceRequestBaseData loginServiceRequestBaseData = gson.fromJson(json, LoginServiceRequestBaseData.class);
            AppLog.e(TAG, "-----------------",loginServiceRequestBaseData.toString());
            LoginSdk.getInstance().RequestLoginThird(loginServiceRequestBaseData, new LoginSdk.LoginListener() {
                @Override
                public void onSuccess(LoginServiceResultInfoData data) {
                    if(data.code==200){
                        // Logs the full reply, including the profile fields, before the result is
                        // serialized.
                        AppLog.e(TAG, "---RequestLoginThird------>",data.toString());
                        String serializedJson = new Gson().toJson(data.result);
                        // msgId is added first and the profile fields after it, each by a further
                        // addParam on the returned text.
                        serializedJson = addMsgId(serializedJson, loginServiceRequestBaseData.msgId);
                        if(data instanceof LoginServiceResultInfoData){
                            // Each field is added only when it is neither null nor empty; for
                            // example, avatar "" and fullName "A B" add only fullName, so Unity
                            // sees a key only when it has a value.
                            if(!TextUtils.isEmpty(data.avatar)){
                                serializedJson = addParam(serializedJson,"avatar",data.avatar);
                            }
                            if(!TextUtils.isEmpty(data.familyName)){
                                serializedJson = addParam(serializedJson,"familyName",data.familyName);
                            }
                            if(!TextUtils.isEmpty(data.firstName)){
                                serializedJson = addParam(serializedJson,"firstName",data.firstName);
                            }
                            if(!TextUtils.isEmpty(data.fullName)){
                                serializedJson = addParam(serializedJson,"fullName",data.fullName);
                            }
                            // platformId follows the same rule; a missing one leaves the key out
                            // instead of sending an empty value.
                            if(!TextUtils.isEmpty(data.platformId)){
                                serializedJson = addParam(serializedJson,"platformId",data.platformId);
                            }

                        }
                        // The enriched text goes to the third-party success message, not the one
                        // used by the platform's own login.
                        onLoginThirdSucc(serializedJson);
                    }else {
                        CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_PHP_MSG_ERROR);
                        error.setCommonErrorCode(data.code);
                        error.setCommonErrorMsg(data.msg);
                        String errorStr = commonError2Result(error).toJsonString();
                        errorStr = addMsgId(errorStr, loginServiceRequestBaseData.msgId);
                        // Server failure codes reach Unity through onLoginThirdFail, with the same
                        // wrapping as the other handlers.
                        onLoginThirdFail(errorStr);
                    }
                }

                @Override
                public void onError(CommonSdkError commonError) {
                    String errorStr = commonError2Result(commonError).toJsonString();
                    errorStr = addMsgId(errorStr, loginServiceRequestBaseData.msgId);
                    LoginUnityMsgManager.onLoginThirdFail(errorStr);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // Covers a failure in the report call, the parse or the SDK call, all without a msgId.
            onLoginThirdFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR)).toJsonString());
        }
    }

    public static void onLoginThirdSucc(String json) {
        sendMessage2Unity("onLoginThirdSucc", json);
    }

    public static void onLoginThirdFail(String json) {
        sendMessage2Unity("onLoginThirdFail", json);
    }


    /**
     * Third-party logout, routed to its own pair of Unity messages.
     */
    public static void RequestLogoutThird(String json) {
        try {
            Gson gson = new Gson();
            LoginServiceRequestBaseData loginServiceRequestBaseData = gson.fromJson(json, LoginServiceRequestBaseData.class);
            AppLog.e(TAG, "-----------------",loginServiceRequestBaseData.toString());
            LoginSdk.getInstance().RequestLogoutThird(loginServiceRequestBaseData, new LoginSdk.LoginListener() {
                @Override
                public void onSuccess(LoginServiceResultInfoData data) {
                    // Success is tested against SDKErr.NONE's code here, not the literal 200 that
                    // the other handlers use.
                    if(data.code==SDKErr.NONE.getCode()){
                        // The result is turned into text by its own toString instead of Gson, so
                        // the success text depends on that type's toString; a null result throws
                        // at this point.
                        String serializedJson = data.result.toString();
                        serializedJson = addMsgId(serializedJson, loginServiceRequestBaseData.msgId);
                        onLogoutThirdSucc(serializedJson);
                    }else {
                        // Any other code is wrapped as SDK_PHP_MSG_ERROR with the server's code
                        // and message, as elsewhere.
                        CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_PHP_MSG_ERROR);
                        error.setCommonErrorCode(data.code);
                        error.setCommonErrorMsg(data.msg);
                        String errorStr = commonError2Result(error).toJsonString();
                        errorStr = addMsgId(errorStr, loginServiceRequestBaseData.msgId);
                        onLogoutThirdFail(errorStr);
                    }
                }

                @Override
                public void onError(CommonSdkError commonError) {
                    String errorStr = commonError2Result(commonError).toJsonString();
                    errorStr = addMsgId(errorStr, loginServiceRequestBaseData.msgId);
                    onLogoutThirdFail(errorStr);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // Parse or call failures are sent without a msgId.
            onLogoutThirdFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR)).toJsonString());
        }
    }

    /**
     * Sends the logout success text under its fixed message name.
     */
    public static void onLogoutThirdSucc(String json) {
        sendMessage2Unity("onLogoutThirdSucc", json);
    }

    public static void onLogoutThirdFail(String json) {
        sendMessage2Unity("onLogoutThirdFail", json);
    }



    // 绑定/解绑
    public static void RequestBind(String json){
        // Binding parses into ReqBindData; the reply is routed to onBindSucc or onBindFail.
        try {
            Gson gson = new Gson();
            ReqBindData reqBindData = gson.fromJson(json, ReqBindData.class);
            LoginSdk.getInstance().RequestBind(reqBindData, new LoginSdk.LoginListener() {
                @Override
                public void onSuccess(LoginServiceResultInfoData data) {
                    if(data.code==200){
                        String serializedJson = new Gson().toJson(data.result);
                        serializedJson = addMsgId(serializedJson, reqBindData.msgId);
                        // The log tags 11, 22 and 33 mark the success, server-failure and
                        // SDK-error branches in that order.
                        AppLog.e(TAG, "-------RequestBind------11------->", serializedJson);
                        onBindSucc(serializedJson);
                    }else {
                        // Logs the raw reply object before it is wrapped as an error.
                        AppLog.e(TAG, "-------RequestBind------22------->", data);
                        CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_PHP_MSG_ERROR);
                        error.setCommonErrorCode(data.code);
                        error.setCommonErrorMsg(data.msg);
                        String errorStr = commonError2Result(error).toJsonString();
                        errorStr = addMsgId(errorStr, reqBindData.msgId);
                        onBindFail(errorStr);
                    }
                }

                @Override
                public void onError(CommonSdkError commonError) {
                    String errorStr = commonError2Result(commonError).toJsonString();
                    errorStr = addMsgId(errorStr, reqBindData.msgId);
                    AppLog.e(TAG,"-------RequestBind------33------->",errorStr);
                    onBindFail(errorStr);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // A parse or call failure gets GAME_DATA_ERROR without a msgId.
            onBindFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR)).toJsonString());
        }
    }

    /**
     * Sends the bind success text under its fixed message name.
     */
    public static  void  onBindSucc(String json){
        sendMessage2Unity("onBindSucc", json);
    }

    public static  void  onBindFail(String json){
        sendMessage2Unity("onBindFail", json);
    }

    /**
     * Unbinding takes the same ReqBindData shape as binding but calls RequestUnBind and uses its
     * own Unity messages.
     */
    public static void RequestUnBind(String json){
        try {
            Gson gson = new Gson();
            ReqBindData reqBindData = gson.fromJson(json, ReqBindData.class);
            LoginSdk.getInstance().RequestUnBind(reqBindData, new LoginSdk.LoginListener() {
                @Override
                public void onSuccess(LoginServiceResultInfoData data) {
                    // Code 200 sends the serialized result; any other code goes to onUnBindFail.
                    if(data.code==200){
                        String serializedJson = new Gson().toJson(data.result);
                        serializedJson = addMsgId(serializedJson,reqBindData.msgId);
                        // Log tags 111, 222 and 333 separate the three outcomes of this request.
                        AppLog.e(TAG,"-------RequestUnBind------111------->",serializedJson);
                        onUnBindSucc(serializedJson);
                    }else {
                        CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_PHP_MSG_ERROR);
                        error.setCommonErrorCode(data.code);
                        error.setCommonErrorMsg(data.msg);
                        String errorStr = commonError2Result(error).toJsonString();
                        errorStr = addMsgId(errorStr, reqBindData.msgId);
                        AppLog.e(TAG,"-------RequestUnBind------222------->",errorStr);
                        onUnBindFail(errorStr);
                    }
                }

                @Override
                public void onError(CommonSdkError commonError) {
                    String errorStr = commonError2Result(commonError).toJsonString();
                    errorStr = addMsgId(errorStr, reqBindData.msgId);
                    AppLog.e(TAG,"-------RequestUnBind------333------->",errorStr);
                    onUnBindFail(errorStr);
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            // A failure before or during the SDK call is sent without a msgId.
            onUnBindFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR)).toJsonString());
        }
    }

    /**
     * Sends the unbind success text under its fixed message name.
     */
    public static  void  onUnBindSucc(String json){
        sendMessage2Unity("onUnBindSucc", json);
    }

    public static  void  onUnBindFail(String json){
        sendMessage2Unity("onUnBindFail", json);
    }


    //注销：平台删除角色
    public static void RequestUserDel(String json){
        // Deletion parses into the generic ServiceRequestBase, since it needs no fields beyond the
        // common request data.
        try {
            Gson gson = new Gson();
            ServiceRequestBase serviceRequestBase = gson.fromJson(json, ServiceRequestBase.class);
            LoginSdk.getInstance().RequestUserDel(serviceRequestBase, new LoginSdk.LoginListener() {
                @Override
                public void onSuccess(LoginServiceResultInfoData data) {
                    // Only code 200 reaches onUserDelSucc, carrying the serialized result plus
                    // msgId.
                    if(data.code==200){
                        String serializedJson = new Gson().toJson(data.result);
                        serializedJson = addMsgId(serializedJson,serviceRequestBase.msgId);
                        AppLog.e(TAG,"-------RequestUserDel------111------->",serializedJson);
                        onUserDelSucc(serializedJson);
                    }else {
                        // Any other code is wrapped with the server's code and message and sent as
                        // a deletion failure.
                        CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_PHP_MSG_ERROR);
                        error.setCommonErrorCode(data.code);
                        error.setCommonErrorMsg(data.msg);
                        String errorStr = commonError2Result(error).toJsonString();
                        errorStr = addMsgId(errorStr, serviceRequestBase.msgId);
                        AppLog.e(TAG,"-------RequestUserDel------222------->",errorStr);
                        onUserDelFail(errorStr);
                    }
                }

                @Override
                public void onError(CommonSdkError commonError) {
                    String errorStr = commonError2Result(commonError).toJsonString();
                    errorStr = addMsgId(errorStr, serviceRequestBase.msgId);
                    AppLog.e(TAG,"-------RequestUserDel------333------->",errorStr);
                    onUserDelFail(errorStr);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // Parse or call failures are reported without a msgId.
            onUserDelFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR)).toJsonString());
        }
    }


    //取消删除角色
    public static void RequestUserCancelDel(String json){
        // Cancelling a deletion uses the same request type and reply handling as RequestUserDel,
        // with its own Unity messages.
        try {
            Gson gson = new Gson();
            ServiceRequestBase serviceRequestBase = gson.fromJson(json, ServiceRequestBase.class);
            LoginSdk.getInstance().RequestUserCancelDel(serviceRequestBase, new LoginSdk.LoginListener() {
                @Override
                public void onSuccess(LoginServiceResultInfoData data) {
                    // Code 200 sends the serialized result plus msgId as a cancel success.
                    if(data.code==200){
                        String serializedJson = new Gson().toJson(data.result);
                        serializedJson = addMsgId(serializedJson,serviceRequestBase.msgId);
                        AppLog.e(TAG,"-------RequestUserCancelDel------111------->",serializedJson);
                        onUserCancelDelSucc(serializedJson);
                    }else {
                        // Other codes are wrapped with the server's code and message and sent as a
                        // cancel failure.
                        CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_PHP_MSG_ERROR);
                        error.setCommonErrorCode(data.code);
                        error.setCommonErrorMsg(data.msg);
                        String errorStr = commonError2Result(error).toJsonString();
                        errorStr = addMsgId(errorStr, serviceRequestBase.msgId);
                        AppLog.e(TAG,"-------RequestUserCancelDel------222------->",errorStr);
                        onUserCancelDelFail(errorStr);
                    }
                }

                @Override
                public void onError(CommonSdkError commonError) {
                    String errorStr = commonError2Result(commonError).toJsonString();
                    errorStr = addMsgId(errorStr, serviceRequestBase.msgId);
                    AppLog.e(TAG,"-------RequestUserCancelDel------333------->",errorStr);
                    onUserCancelDelFail(errorStr);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // Parse or call failures are reported without a msgId.
            onUserCancelDelFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR)).toJsonString());
        }
    }




    /**
     * Senders for deletion and cancel results; each one just tags the text with its message name.
     */
    public static void onUserDelSucc(String json){
        sendMessage2Unity("onUserDelSucc", json);
    }
    public static void onUserDelFail(String json){
        sendMessage2Unity("onUserDelFail", json);
    }
    public static void onUserCancelDelSucc(String json){
        sendMessage2Unity("onUserCancelDelSucc", json);
    }
    public static void onUserCancelDelFail(String json){
        sendMessage2Unity("onUserCancelDelFail", json);
    }



    /**
     * Senders used by requestPhoneCode; its success and failure texts differ only by the message
     * name chosen here.
     */
    public static void onPhoneCodeSucc(String json){
        sendMessage2Unity("onPhoneCodeSucc",json);
    }

    public static void onPhoneCodeFail(String json){
        sendMessage2Unity("onPhoneCodeFail",json);
    }

    /**
     * Senders used by requestGraphCode, kept separate so that Unity can tell the two code requests
     * apart.
     */
    public static void onGraphCodeSucc(String json) {
        sendMessage2Unity("onGraphCodeSucc",json);
    }

    public static void onGraphCodeFail(String json) {
        sendMessage2Unity("onGraphCodeFail",json);
    }

    /*****************验证码接口相关********************/
    /**
     * 获取短信验证码（登录）
     */
    public static void requestPhoneCode(String json){
        // SMS code request: it parses the data, forces the channel, then calls LoginSdk and routes
        // the reply as the other handlers do.
        try {
            Gson gson = new Gson();
            ReqPhoneMsgData reqPhoneMsgData = gson.fromJson(json, ReqPhoneMsgData.class);
            // Whatever chanle Unity sent is replaced with the PHONE type code after parsing, so
            // the caller can't choose the channel.
            reqPhoneMsgData.chanle = PlatformConfig.PlatformConfigEnum.PHONE.getTypeCode();
            LoginSdk.getInstance().requestPhoneCode(reqPhoneMsgData, new LoginSdk.LoginListener() {
                @Override
                public void onSuccess(LoginServiceResultInfoData data) {
                    // Code 200 sends the serialized result plus msgId as a phone-code success.
                    if(data.code==200){
                        String serializedJson = new Gson().toJson(data.result);
                        serializedJson = addMsgId(serializedJson,reqPhoneMsgData.msgId);
                        onPhoneCodeSucc(serializedJson);
                    }else {
                        CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_PHP_MSG_ERROR);
                        error.setCommonErrorCode(data.code);
                        error.setCommonErrorMsg(data.msg);
                        String errorStr = commonError2Result(error).toJsonString();
                        errorStr = addMsgId(errorStr, reqPhoneMsgData.msgId);
                        onPhoneCodeFail(errorStr);
                    }
                }

                @Override
                public void onError(CommonSdkError commonError) {
                    String errorStr = commonError2Result(commonError).toJsonString();
                    errorStr = addMsgId(errorStr, reqPhoneMsgData.msgId);
                    onPhoneCodeFail(errorStr);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // Parse or call failures are reported without a msgId.
            onPhoneCodeFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR)).toJsonString());
        }
    }

    /**
     *获取图形验证码
     */
    public static void requestGraphCode(String json){
        // Image code request: it uses the same request type and forced channel as
        // requestPhoneCode, but a different LoginSdk call and Unity messages.
        try {
            Gson gson = new Gson();
            ReqPhoneMsgData reqPhoneMsgData = gson.fromJson(json, ReqPhoneMsgData.class);
            // chanle is overwritten with the PHONE type code here too, after parsing.
            reqPhoneMsgData.chanle = PlatformConfig.PlatformConfigEnum.PHONE.getTypeCode();
            LoginSdk.getInstance().requestGraphCode(reqPhoneMsgData, new LoginSdk.LoginListener() {
                @Override
                public void onSuccess(LoginServiceResultInfoData data) {
                    // Code 200 sends the serialized result plus msgId as a graph-code success.
                    if(data.code==200){
                        String serializedJson = new Gson().toJson(data.result);
                        serializedJson = addMsgId(serializedJson,reqPhoneMsgData.msgId);
                        onGraphCodeSucc(serializedJson);
                    }else {
                        CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_PHP_MSG_ERROR);
                        error.setCommonErrorCode(data.code);
                        error.setCommonErrorMsg(data.msg);
                        String errorStr = commonError2Result(error).toJsonString();
                        errorStr = addMsgId(errorStr, reqPhoneMsgData.msgId);
                        onGraphCodeFail(errorStr);
                    }
                }

                @Override
                public void onError(CommonSdkError commonError) {
                    String errorStr = commonError2Result(commonError).toJsonString();
                    errorStr = addMsgId(errorStr, reqPhoneMsgData.msgId);
                    onGraphCodeFail(errorStr);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            // A parse or call failure gets GAME_DATA_ERROR without a msgId.
            onGraphCodeFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR)).toJsonString());
        }
    }

}
