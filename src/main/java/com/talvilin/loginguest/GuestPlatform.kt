/*
 * Provides a guest login that needs no user input. init reads the phone's device identifier once
 * and reports success to the init listener. login then posts that identifier, as the only request
 * field, to the guest-login endpoint and passes the parsed reply or the converted error to the
 * caller's listener. init has to run before login, because deviceId stays an empty string until
 * init fills it and login sends whatever it holds.
 */
package com.talvilin.loginguest

import android.app.Application
import android.content.Intent

import com.talvilin.commonsdk.config.SDKErr
import com.talvilin.commonsdk.config.URLConfig
import com.talvilin.commonsdk.error.CommonSdkError
import com.talvilin.commonsdk.http.TalvilinHttp
import com.talvilin.commonsdk.report.SDKReportCode
import com.talvilin.commonsdk.report.SDKReportManager
import com.talvilin.commonsdk.util.SDKDataUtil
import com.talvilin.loginlibrary.LoginBasePlatform
import com.talvilin.loginlibrary.LoginSdk
import com.talvilin.loginlibrary.config.LoginUrl
import com.talvilin.loginlibrary.data.LoginServiceRequestBaseData
import com.talvilin.loginlibrary.data.LoginServiceResultInfoData
import com.talvilin.loginlibrary.data.ReqPhoneMsgData
import com.solvevex.baseLibrary.log.AppLog

class GuestPlatform : LoginBasePlatform() {
    var TAG = "GuestPlatform"

    var deviceId = ""

    override fun IsSDKSupport(): Boolean {
        return true
    }

    override fun init() {
        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeInitStart, "LoginSdk-${TAG}")
        // Read through the application context; the value is kept on this instance and reused by
        // every later login.
        deviceId = SDKDataUtil.GetPhoneDeviceId(LoginSdk.getInstance().activity.applicationContext)
        val commonError = CommonSdkError.getError(SDKErr.NONE)
        commonError.commonErrorMsg = "Guest初始化完成"
        // The listener hears of success before isInit becomes true, so code run synchronously
        // inside onSuccess still sees the old isInit value.
        initListener?.onSuccess(commonError)
        isInit = true
        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeInitEnd, "LoginSdk-${TAG}--$deviceId")
    }

    override fun requestPhoneCode(requestBaseData: ReqPhoneMsgData?, loginListener: LoginSdk.LoginListener?) {

    }

    override fun login(requestBaseData: LoginServiceRequestBaseData?, loginListener: LoginSdk.LoginListener?) {
        // Kept on the instance as well; the callbacks below use the captured parameter, not this
        // field.
        this.loginListener = loginListener

        val loginData = SDKLoginInfoGuest()
        loginData.imei = deviceId

        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginToServer, "LoginSdk-${TAG}")
        // Returns at once; the outcome later arrives through onError or onSuccess of the callback
        // object.
        TalvilinHttp.getInstance().postReqAsync(
            URLConfig.g_checkUrl + LoginUrl.g_checkUrlGuestLogin,
            LoginServiceResultInfoData::class.java,
            loginData,
            object : TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData> {
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    AppLog.e(
                        TAG,
                        "----------TalvilinHttp---------",
                        e.message
                    )
                    // The throwable is turned into the SDK error type before the listener sees it;
                    // the failure report is sent after the listener returns and includes that
                    // error's text form.
                    val error = CommonSdkError.getError(e)
                    loginListener?.onError(error)
                    SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginSDKToClientErr, "LoginSdk-${TAG}  error:$error")
                }

                override fun onSuccess(response: LoginServiceResultInfoData) {
                    // Two reports back to back, first for the reply reaching the SDK and then for
                    // handing it to the client, both before the listener runs.
                    SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginServerToSDK, "LoginSdk-${TAG}")
                    SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginSDKToClient, "LoginSdk-${TAG}")
                    loginListener?.onSuccess(response)
                    // The response is logged only after the listener has run.
                    AppLog.e(
                        TAG,
                        "----------TalvilinHttp---------",
                        response.toString()
                    )
                }
            }
        )
    }

    override fun logout(requestBaseData: LoginServiceRequestBaseData?, loginListener: LoginSdk.LoginListener?) {

    }

    override fun initApp(application: Application) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun requestGraphCode(
        requestBaseData: ReqPhoneMsgData?,
        loginListener: LoginSdk.LoginListener?
    ) {

    }
}
