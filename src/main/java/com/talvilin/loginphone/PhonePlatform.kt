/*
 * Provides phone-number login through four entry points: an SMS code request, a graphic
 * verification code request, the login itself and a local logout. Each network call posts to
 * URLConfig.g_checkUrl plus an endpoint path, parses the reply into LoginServiceResultInfoData and
 * forwards it, or the converted error, to the listener passed in. login does not send its request
 * object directly; it decodes a PhoneBindReq from the request's ext JSON string. logout never
 * contacts the server and answers at once with a success result built locally.
 */
package com.talvilin.loginphone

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

class PhonePlatform : LoginBasePlatform() {
    var TAG = "PhonePlatform"


    override fun IsSDKSupport(): Boolean {
        return true
    }

    override fun init() {
        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeInitStart, "LoginSdk-${TAG}")
        val commonError = CommonSdkError.getError(SDKErr.NONE)
        commonError.commonErrorMsg = "Phone 初始化完成"
        // The listener is told of success before isInit is set, so a synchronous check of isInit
        // inside onSuccess still sees the old value.
        initListener?.onSuccess(commonError)
        isInit = true
        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeInitEnd, "LoginSdk-${TAG}")

    }

    /**
     * The request object is posted as given; success and failure both send the same response
     * report code, and only failure appends the error text.
     */
    override fun requestPhoneCode(requestBaseData: ReqPhoneMsgData?, loginListener: LoginSdk.LoginListener?) {
        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginPhoneReqCode, "LoginSdk-${TAG}")
        TalvilinHttp.getInstance().postReqAsync(
            URLConfig.g_checkUrl + LoginUrl.g_checkUrlSendLoginSmsCode,
            LoginServiceResultInfoData::class.java,
            requestBaseData,
            object : TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData> {
                override fun onError(e: Throwable) {
                    // Unlike the guest provider, the report here is sent before the listener is
                    // notified.
                    val error = CommonSdkError.getError(e)
                    SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginPhoneResCode, "LoginSdk-${TAG}  error:$error")
                    loginListener?.onError(error)
                }

                override fun onSuccess(response: LoginServiceResultInfoData) {
                    SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginPhoneResCode, "LoginSdk-${TAG}")
                    loginListener?.onSuccess(response)
                }
            }
        )
    }

    override fun login(requestBaseData: LoginServiceRequestBaseData?, loginListener: LoginSdk.LoginListener?) {
        // Stored on the instance too, though the callbacks below use the captured parameter.
        this.loginListener = loginListener

        // The body comes from the ext field parsed as JSON into PhoneBindReq, so the caller must
        // place the phone login fields there as a JSON string rather than in other fields of
        // requestBaseData.
        val data = SDKDataUtil.JsonString2Object(PhoneBindReq::class.java, requestBaseData?.ext)

        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginToServer, "LoginSdk-${TAG}")

        TalvilinHttp.getInstance().postReqAsync(
            URLConfig.g_checkUrl + LoginUrl.g_checkUrlSendMobileLogin,
            LoginServiceResultInfoData::class.java,
            data,
            object : TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData> {
                override fun onError(e: Throwable) {
                    val error = CommonSdkError.getError(e)
                    SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginSDKToClientErr, "LoginSdk-${TAG}  error:$error")
                    loginListener?.onError(error)
                }

                override fun onSuccess(response: LoginServiceResultInfoData) {
                    // Two reports in a row, reply received and then handed to the client, both
                    // before the listener runs.
                    SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginServerToSDK, "LoginSdk-${TAG}")
                    SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginSDKToClient, "LoginSdk-${TAG}")
                    loginListener?.onSuccess(response)
                }
            }
        )
    }

    /**
     * Purely local: requestBaseData is ignored, no request is made, and this.loginListener is left
     * unchanged.
     */
    override fun logout(requestBaseData: LoginServiceRequestBaseData?, loginListener: LoginSdk.LoginListener?) {
        var commonError = CommonSdkError.getError(SDKErr.NONE)
        commonError.commonErrorMsg = "Phone 登出成功"

        val loginServiceResultInfoData = LoginServiceResultInfoData()
        // The result mirrors a server reply: code is the no-error code, msg repeats the message,
        // and result holds the error object serialized to JSON.
        loginServiceResultInfoData.code = SDKErr.NONE.code
        loginServiceResultInfoData.msg = "Phone 登出成功"
        loginServiceResultInfoData.result = commonError.toJson()

        // Delivered synchronously, so the caller's listener runs before logout returns.
        loginListener?.onSuccess(loginServiceResultInfoData)
    }

    override fun initApp(application: Application) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * Same flow as requestPhoneCode but against the verify-code endpoint, with its own request and
     * response report codes; success and failure share the response code.
     */
    override fun requestGraphCode(
        requestBaseData: ReqPhoneMsgData?,
        loginListener: LoginSdk.LoginListener?
    ) {
        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginPhoneReqGraphCode, "LoginSdk-${TAG}")
        TalvilinHttp.getInstance().postReqAsync(
            URLConfig.g_checkUrl + LoginUrl.g_checkUrlSendVerifyCode,
            LoginServiceResultInfoData::class.java,
            requestBaseData,
            object : TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData> {
                override fun onError(e: Throwable) {
                    val error = CommonSdkError.getError(e)
                    SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginPhoneResGraphCode, "LoginSdk-${TAG}  error:$error")
                    loginListener?.onError(error)
                }

                override fun onSuccess(response: LoginServiceResultInfoData) {
                    SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity, SDKReportCode.g_sSDKTypeLoginPhoneResGraphCode, "LoginSdk-${TAG}")
                    loginListener?.onSuccess(response)
                }
            }
        )
    }
}
