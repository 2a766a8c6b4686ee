/*
 * Signs a user in through WeChat's OAuth SDK and sends the returned authorization code to the
 * login server. agreePrivacyPolicy reads the app id from application metadata, creates and
 * registers the IWXAPI, reports the start and end of init, and sets the flag that IsSDKSupport
 * returns. login stores the listener, makes a random state and sends a SendAuth request.
 * requestWeChatLogin later checks the response's code and state, clears the state, and posts the
 * code to the server. Failures are mapped to SDK error codes by weChatLoginError and delivered to
 * the same stored listener.
 */
package com.talvilin.loginwechat

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.talvilin.commonsdk.config.SDKErr
import com.talvilin.commonsdk.config.URLConfig
import com.talvilin.commonsdk.error.CommonSdkError
import com.talvilin.commonsdk.http.TalvilinHttp
import com.talvilin.commonsdk.report.SDKReportCode
import com.talvilin.commonsdk.report.SDKReportManager
import com.talvilin.loginlibrary.LoginBasePlatform
import com.talvilin.loginlibrary.LoginSdk
import com.talvilin.loginlibrary.config.LoginUrl
import com.talvilin.loginlibrary.data.LoginServiceRequestBaseData
import com.talvilin.loginlibrary.data.LoginServiceResultInfoData
import com.talvilin.loginlibrary.data.ReqPhoneMsgData
import com.solvevex.baseLibrary.log.AppLog
import com.solvevex.baseLibrary.utils.AppUtils
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.security.SecureRandom

/**
 * The companion keeps this platform in a static field, which this lint check would otherwise flag.
 */
@SuppressLint("StaticFieldLeak")
class WeChatPlatform : LoginBasePlatform(){

    companion object{
        lateinit  var weChatPlatform:WeChatPlatform
    }

    private var wxApi: IWXAPI? = null
    /**
     * State sent with the latest login request; it is null before any login and after a matching
     * response, so each request's response is accepted at most once.
     */
    private var authState: String? = null
    /**
     * Empty until agreePrivacyPolicy reads WECHAT_ID_KEY from the application metadata.
     */
    var appId:String = ""
    var TAG = "WeChatPlatform"

    override fun initApp(application: Application?) {
    }

    /**
     * True only once agreePrivacyPolicy has finished, since initApp does nothing.
     */
    override  fun IsSDKSupport():Boolean{
        return isInit
    }

    /**
     * 阅读协议后初始化
     */
    override fun agreePrivacyPolicy() {
        AppLog.e(TAG ,"------wx agreePrivacyPolicy-------"  )
        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity as Context, SDKReportCode.g_sSDKTypeInitStart,"LoginSdk-"+TAG)
        // The id must be read first because both createWXAPI and registerApp are bound to it.
        appId = AppUtils.getMetaDataFromAppication(LoginSdk.getInstance().activity as Context,"WECHAT_ID_KEY")
        wxApi = WXAPIFactory.createWXAPI(LoginSdk.getInstance().activity.applicationContext , appId, true)// 将该app注册到微信

        wxApi?.registerApp(appId)
        var commonError = CommonSdkError.getError(SDKErr.NONE)
        commonError.commonErrorMsg = "WeChat 初始化完成"
        // The listener is notified before isInit is set, so an IsSDKSupport call made inside
        // onSuccess still returns false.
        initListener?.onSuccess(commonError)

        isInit = true
        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity as Context, SDKReportCode.g_sSDKTypeInitEnd,"LoginSdk-"+TAG)
    }

    override fun init() {
        // The companion holds the instance LoginSdk registered last, the one that logs in.
        // Reading it before LoginSdk.init has run throws.
        weChatPlatform = this
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun login(requestBaseData: LoginServiceRequestBaseData?, loginListener: LoginSdk.LoginListener?) {
        // Kept on the instance because the outcome arrives later through requestWeChatLogin or
        // weChatLoginError, not from this call.
        this.loginListener = loginListener
        val wxApiTmp =  wxApi

        //先判断是否安装微信APP
        if (wxApiTmp != null && !wxApiTmp.isWXAppInstalled) {
            val commonError = CommonSdkError.getError(SDKErr.WECHAT_NONE)
            commonError.commonErrorCode = SDKErr.WECHAT_NONE.code
            loginListener?.onError(commonError)
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // A fresh state for each request replaces any earlier one, so only the response to the
            // newest request passes the check in requestWeChatLogin.
            val state = newAuthState()
            authState = state
            req.state = state
            AppLog.e("WeChatPlatform" + wxApi + req+"微信登录！")
            wxApi?.sendReq(req)

        }
    }

    /**
     * 微信登录后向后台申请登录
     */
     fun requestWeChatLogin(resp:SendAuth.Resp) {
        // An empty code means no authorization was granted, and resp.errCode decides which error
        // is reported.
        if (TextUtils.isEmpty(resp.code)) {
            //未拿到授权码
            weChatLoginError(resp.errCode)
            return
        }
        val expectedState = authState
        // A response whose state differs from the stored one is rejected. For example, a stored
        // 32-character state and a null response state fail here.
        if (expectedState == null || expectedState != resp.state) {
            weChatLoginError(resp.errCode)
            return
        }
        // Clearing the state makes a repeated response carrying the same state fail the check
        // above.
        authState = null
        SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity as Context, SDKReportCode.g_sSDKTypeLoginToServer,"LoginSdk-"+TAG)

        var data = WechatLoginInfo()
        data.code = resp.code

        // Only the code is posted, and the server's result object is passed to the listener
        // unchanged.
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_checkUrl + LoginUrl.g_checkUrlWeChatLogin, LoginServiceResultInfoData::class.java, data, object :
            TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData> {
            override fun onError(e: Throwable) {
                loginListener?.onError(CommonSdkError.getError(e))
                SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity as Context, SDKReportCode.g_sSDKTypeLoginSDKToClientErr,"LoginSdk-"+TAG+"error:"+e)
            }

            override fun onSuccess(response: LoginServiceResultInfoData) {
                SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity as Context, SDKReportCode.g_sSDKTypeLoginServerToSDK,"LoginSdk-"+TAG)
                loginListener?.onSuccess(response)
                SDKReportManager.StartSDKStepReport(LoginSdk.getInstance().activity as Context, SDKReportCode.g_sSDKTypeLoginSDKToClient,"LoginSdk-"+TAG)
            }
        })
    }

    override fun requestPhoneCode(requestBaseData: ReqPhoneMsgData?, loginListener: LoginSdk.LoginListener?) { }

    override fun requestGraphCode(requestBaseData: ReqPhoneMsgData?, loginListener: LoginSdk.LoginListener?) { }

    /**
     * Makes no WeChat call. It synchronously reports success with code NONE and puts the
     * serialized error object in result.
     */
    override fun logout(requestBaseData: LoginServiceRequestBaseData?, loginListener: LoginSdk.LoginListener?) {
        var commonError = CommonSdkError.getError(SDKErr.NONE)
        commonError.commonErrorMsg = "WeChat 登出成功"
        val loginServiceResultInfoData:LoginServiceResultInfoData =  LoginServiceResultInfoData()

        loginServiceResultInfoData.code = SDKErr.NONE.code
        loginServiceResultInfoData.msg = "WeChat 登出成功"

        loginServiceResultInfoData.result = commonError.toJson()
        loginListener?.onSuccess(loginServiceResultInfoData)
    }

    /**
     * User cancel maps to WECHAT_LOGIN_CANCEL and auth denied maps to WECHAT_USER_NO_AUTH. Any
     * other code maps to WECHAT_LOGIN_ERR, including a state mismatch on a response that carries a
     * code.
     */
    fun weChatLoginError(wxErrCode:Int) {
        var errorMsg:String = "微信登录失败"
        var errorCode = SDKErr.WECHAT_LOGIN_ERR
        if (wxErrCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            //用户取消登录
            errorCode = SDKErr.WECHAT_LOGIN_CANCEL
            errorMsg = "微信用户取消登录"
        } else if (wxErrCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            //用户拒绝授权
            errorCode = SDKErr.WECHAT_USER_NO_AUTH
            errorMsg = "微信用户拒绝授权"
        }
        val commonError = CommonSdkError.getError(errorCode)
        commonError.commonErrorCode = errorCode.code
        commonError.commonErrorMsg = "WeChatLogin :$errorMsg"
        loginListener?.onError(commonError)
    }

    /**
     * Fills 16 bytes from SecureRandom and formats each byte as two lowercase hex digits, giving
     * 32 characters; a byte of -1, for example, becomes "ff".
     */
    private fun newAuthState(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }


}
