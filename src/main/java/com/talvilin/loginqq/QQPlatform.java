/*
 * Implements QQ login for the login library. agreePrivacyPolicy creates the Tencent instance from
 * the MJ_QQ_APP_ID meta-data and marks the platform ready. login then starts QQ authorization with
 * a shared BaseUiListener, and onActivityResult routes the QQ result back to that listener. The
 * listener passes the token and openid to doQQPhpLogin, which posts them to the server and reports
 * the outcome, with step reports, to the stored LoginListener. mTencent stays null until
 * agreePrivacyPolicy runs, so login and logout need that call first.
 */
package com.talvilin.loginqq;

import android.app.Application;
import android.content.Intent;

import com.talvilin.commonsdk.config.SDKErr;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.talvilin.commonsdk.http.TalvilinHttp;
import com.talvilin.commonsdk.report.SDKReportCode;
import com.talvilin.commonsdk.report.SDKReportManager;
import com.talvilin.loginlibrary.LoginBasePlatform;
import com.talvilin.loginlibrary.LoginSdk;
import com.talvilin.loginlibrary.config.LoginUrl;
import com.talvilin.loginlibrary.data.LoginServiceRequestBaseData;
import com.talvilin.loginlibrary.data.LoginServiceResultInfoData;
import com.talvilin.loginlibrary.data.ReqPhoneMsgData;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.tencent.tauth.Tencent;

public class QQPlatform extends LoginBasePlatform {
    private static final String TAG = "QQPlatform";
    /**
     * Created in agreePrivacyPolicy and null before then.
     */
    Tencent mTencent;
    private static final String QQ_CHANNELID = "QQ_CHANNELID";
    /**
     * Created lazily by login and reused afterwards; onActivityResult hands it to the SDK, so it
     * is null there if no login was ever started.
     */
    BaseUiListener baseUiListener = null;
    /**
     * Becomes true once the Tencent instance exists, and IsSDKSupport reports it.
     */
    boolean isInitEd = false;

    @Override
    public void initApp(Application application) {

    }

    @Override
    public void init() {
        AppLog.e(TAG, "-------qqsdk init---------");
    }

    @Override
    public void agreePrivacyPolicy() {
        super.agreePrivacyPolicy();
        AppLog.e(TAG, "-------qqsdk agreePrivacyPolicy---------");
        // Records the user's consent in the SDK before the instance is created.
        Tencent.setIsPermissionGranted(true);
        // Read as an int from the application meta-data of the current activity, then turned back
        // into a string for createInstance.
        int appId = AppUtils.getMetaDataIntFromAppication(LoginSdk.getInstance().getActivity(),"MJ_QQ_APP_ID");
        AppLog.e(TAG, "-------qqsdk APP_ID---------",appId);
        mTencent = Tencent.createInstance(String.valueOf(appId), LoginSdk.getInstance().getActivity().getApplicationContext(),"");
        isInitEd =true;
    }

    @Override
    public boolean IsSDKSupport() {
        return isInitEd;
    }

    @Override
    public void login(LoginServiceRequestBaseData reqData, LoginSdk.LoginListener loginListener) {
        // Stored so the later asynchronous results (BaseUiListener, doQQPhpLogin, cancelLogin,
        // errLogin) reach the most recent caller.
        this.loginListener = loginListener;
        if (baseUiListener == null) {
            baseUiListener = new BaseUiListener(this);
        }

        // If the QQ app is not installed, the call fails at once with QQ_NONE and never reaches
        // the SDK login.
        boolean install = mTencent.isQQInstalled(LoginSdk.getInstance().getActivity());
        if (!install) {
            CommonSdkError commonSdkError = CommonSdkError.getError(SDKErr.QQ_NONE);
            commonSdkError.setCommonErrorCode(SDKErr.QQ_NONE.getCode());
            loginListener.onError(commonSdkError);
            return;
        }

        // Authorization runs only when no session is valid: any stale state is logged out first,
        // then login asks for scope "all", and the result comes back through onActivityResult to
        // baseUiListener. If a session is already valid, the call ends with QQ_LOGIN_ERR.
        if (!mTencent.isSessionValid()) {
            mTencent.logout(LoginSdk.getInstance().getActivity());
            mTencent.login(LoginSdk.getInstance().getActivity(), "all", baseUiListener);
        } else {
            CommonSdkError commonSdkError = CommonSdkError.getError(SDKErr.QQ_LOGIN_ERR);
            loginListener.onError(commonSdkError);
        }
    }



    @Override
    public void logout(LoginServiceRequestBaseData reqData, LoginSdk.LoginListener loginListener) {
        // Logs out of the SDK and always reports success with code NONE; reqData is not used.
        mTencent.logout(LoginSdk.getInstance().getActivity());
        CommonSdkError commonSdkError = CommonSdkError.getError(SDKErr.NONE);
        commonSdkError.setCommonErrorMsg("qq 登出成功");
        LoginServiceResultInfoData info = new LoginServiceResultInfoData();
        info.code = SDKErr.NONE.getCode();
        info.msg = "qq 登出成功";
        info.result = commonSdkError.toJson();
        loginListener.onSuccess(info);
    }

    @Override
    public void requestPhoneCode(ReqPhoneMsgData reqMsgData, LoginSdk.LoginListener loginListener) {

    }

    @Override
    public void requestGraphCode(ReqPhoneMsgData reqMsgData, LoginSdk.LoginListener loginListener) {

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the QQ login callback
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
    }

    /**
     * Called by BaseUiListener after a complete QQ response; it posts the token and openid to
     * g_checkUrl plus the QQ login path and passes the server's result straight to the caller.
     */
    public void doQQPhpLogin(String access_token,String open_id) {
        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().getActivity(), SDKReportCode.g_sSDKTypeLoginToServer, "LoginSdk-QQPlatform");
        QQLoginReq loginReq = new QQLoginReq();
        loginReq.access_token = access_token;
        loginReq.open_id = open_id;
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_checkUrl + LoginUrl.g_checkUrlQQLogin, LoginServiceResultInfoData.class, loginReq, new TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData>() {
            @Override
            public void onError(Throwable throwable) {
                CommonSdkError error = CommonSdkError.getError(throwable);
                // loginListener is null if login was never called on this instance, and then the
                // error is only reported as a step.
                if (loginListener != null)
                    loginListener.onError(error);
                SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().getActivity(), SDKReportCode.g_sSDKTypeLoginSDKToClientErr, "LoginSdk-QQPlatform"+"error:"+error);
            }

            @Override
            public void onSuccess(LoginServiceResultInfoData response) {
                SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().getActivity(), SDKReportCode.g_sSDKTypeLoginServerToSDK, "LoginSdk-QQPlatform");
                if (loginListener != null) {
                    SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().getActivity(), SDKReportCode.g_sSDKTypeLoginSDKToClient, "LoginSdk-QQPlatform");
                    loginListener.onSuccess(response);
                }
            }
        });
    }

    public void cancelLogin() {
        // Cancellation reaches the caller as an error carrying the QQ_LOGIN_CANCEL code.
        CommonSdkError error = CommonSdkError.getError(SDKErr.QQ_LOGIN_CANCEL);
        error.setCommonErrorCode(SDKErr.QQ_LOGIN_CANCEL.getCode());
        if (loginListener != null)
            loginListener.onError(error);
    }

    public void errLogin() {
        // Used both for SDK errors and for responses that lack access_token or openid.
        CommonSdkError error = CommonSdkError.getError(SDKErr.QQ_LOGIN_ERR);
        error.setCommonErrorCode(SDKErr.QQ_LOGIN_ERR.getCode());
        if (loginListener != null)
            loginListener.onError(error);
    }
}
