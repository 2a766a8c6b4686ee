/*
 * Runs a WeChat in-app payment for the shared pay SDK. agreePrivacyPolicy must run first: it reads
 * the WeChat app id from manifest metadata and creates and registers the IWXAPI that RequestPay
 * and weChatPay use. RequestPay posts the order to the recharge server URL and, on a 200 reply,
 * turns the returned signing fields into a PayReq that is sent to the WeChat app. WeChat's answer
 * comes back later through payResult, called from the pay entry activity. mIsOnPay is set when a
 * request starts and cleared by payResult and the error callbacks, so only one payment runs at a
 * time; orderId and reqPayInfoData keep the current order for the result sent to the listener.
 */
package com.talvilin.paywechat;

import android.app.Application;

import com.google.gson.Gson;
import com.talvilin.commonpay.PayBasePlatform;
import com.talvilin.commonpay.PaySDK;
import com.talvilin.commonpay.config.PayUrl;
import com.talvilin.commonpay.data.PayCreateResultData;
import com.talvilin.commonpay.data.PayResultData;
import com.talvilin.commonpay.data.ReqCancelSubscribelData;
import com.talvilin.commonpay.data.ReqPayInfoData;
import com.talvilin.commonpay.data.ReqProductInfoData;
import com.talvilin.commonpay.data.ReqSubscribeInfoData;
import com.talvilin.commonsdk.config.SDKErr;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.talvilin.commonsdk.http.TalvilinHttp;
import com.talvilin.commonsdk.report.SDKReportCode;
import com.talvilin.commonsdk.report.SDKReportManager;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayWeChat extends PayBasePlatform {
    private static final String TAG = "PayWeChat";
    /**
     * Stays empty until agreePrivacyPolicy reads it from the WECHAT_ID_KEY metadata; weChatPay
     * copies it into every PayReq.
     */
    private String app_id = "";
    /**
     * Null until agreePrivacyPolicy runs, and RequestPay dereferences it at once, so that call
     * order is required.
     */
    private IWXAPI api;
    private String orderId;
    private ReqPayInfoData reqPayInfoData;
    private String token;
    /**
     * True from the moment a request is accepted until a result or error is reported; a second
     * RequestPay in that window is rejected.
     */
    protected boolean mIsOnPay = false;

    @Override
    public void init() {

    }

    @Override
    public void initApp(Application app) {

    }

    @Override
    public void agreePrivacyPolicy() {
        AppLog.e(TAG,"--------wxpay agreePrivacyPolicy---------");
        // Uses the activity held by PaySDK, so that activity must be set before this runs.
        app_id = AppUtils.getMetaDataFromAppication(PaySDK.getInstance().getActivity(),"WECHAT_ID_KEY");
        // The final true asks the WeChat SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(PaySDK.getInstance().getActivity(), app_id, true);

        // 将该app注册到微信
        api.registerApp(app_id);
    }

    @Override
    public boolean IsSDKSupport() {
        return true;
    }

    private long priceAmountMicros;
    private String priceCurrencyCode;
    @Override
    public void RequestPay(ReqPayInfoData reqPayInfoData, PaySDK.PayListener listener) {

        AppLog.e(TAG,"--------------RequestPay----11------", reqPayInfoData.toString());

        // Checked before the busy flag, so a missing WeChat app is reported even while a payment
        // is pending.
        if(!api.isWXAppInstalled()) {
            CommonSdkError error = CommonSdkError.getError(SDKErr.WECHAT_NONE);
            error.setCommonErrorCode(SDKErr.WECHAT_NONE.getCode());
            listener.onError(error);
            return;
        }
        // The rejected call gets an error, but the stored listener and order of the running
        // payment are left unchanged.
        if(mIsOnPay) {
            listener.onError(CommonSdkError.getError(SDKErr.PAYMENTS));
            return;
        }
        AppLog.e(TAG,"--------------RequestPay----22------", reqPayInfoData.toString());
        // Set before the asynchronous post, so repeated calls during the network round trip are
        // refused.
        mIsOnPay = true;
        payListener = listener;
        // Kept for payResult and callBackError, which copy its order id, amount and amount type
        // into the result.
        this.reqPayInfoData = reqPayInfoData;

        token = reqPayInfoData.token;
        // The URL joins the base check URL and the recharge path; the request object is the body
        // and the reply is parsed as PayCreateResultData.
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_checkUrl + PayUrl.g_checkUrlRecharge,
                PayCreateResultData.class,reqPayInfoData,
                new TalvilinHttp.TalvilinHttpJsonCallback<PayCreateResultData>() {
                    @Override
                    public void onError(Throwable throwable) {
                        mIsOnPay = false;

                        AppLog.e(TAG,"--------------RequestPay----44------", throwable.getMessage());

                        // Reported with code 0 and the exception message after the network-error
                        // prefix, through the SDKErr overload of callBackError.
                        callBackError(PayWeChat.this.reqPayInfoData,0,"网络错误  "+throwable.getMessage(), SDKErr.SDK_PHP_MSG_ERROR);

                        SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(),
                                SDKReportCode.g_sSDKCatchError );
                    }

                    @Override
                    public void onSuccess(PayCreateResultData response) {

                        SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(),
                                SDKReportCode.g_sSDKPayServerToSDK_DrderId);

                        AppLog.e(TAG,"--------------RequestPay----555------", response.toString());
                        // Only code 200 means an order was created; any other code is passed on
                        // with the server's own code and message.
                        if (response.code == 200) {
                            // result is written back to JSON and read again as
                            // PayCreateResultData, so its order_id, pay_sign and pay_sign_data
                            // fields can be used as typed fields.
                            Gson gson = new Gson();
                            String jsonStr = gson.toJson(response.result);

                            PayCreateResultData payCreateResultData = gson.fromJson(jsonStr,PayCreateResultData.class);

                            // Every value read from this map is cast to String, so the server must
                            // send each signing field as a JSON string or the cast throws.
                            Map map = (Map) payCreateResultData.pay_sign_data;
                            // Saved before WeChat is launched, because payResult only gets a code
                            // and message back and takes the order id from here.
                            orderId = payCreateResultData.order_id;
                            weChatPay((String)map.get("prepayid"),
                                    (String)map.get("partnerid"),
                                    (String)map.get("timestamp"),
                                    (String)map.get("noncestr"),
                                    payCreateResultData.pay_sign);

                        } else {
                            callBackError(PayWeChat.this.reqPayInfoData,response.code,response.msg, SDKErr.SDK_PHP_MSG_ERROR);
                        }
                    }
                });
    }

    @Override
    public void RequestProductsInfo(ReqProductInfoData reqProductInfoData, PaySDK.PayListener listener) {

    }

    @Override
    public void RequestSubscribe(ReqSubscribeInfoData reqSubscribeInfoData, PaySDK.PayListener listener) {

    }

    @Override
    public void CancelSubscribe(ReqCancelSubscribelData reqCancelSubscribelData, PaySDK.PayListener listener) {

    }

    /**
     * Fills a PayReq from the server-signed fields and hands it to the installed WeChat app. The
     * values must match what the server signed. sendReq returns at once, and the outcome arrives
     * later in the pay entry activity, which calls payResult.
     */
    private void weChatPay(final String prepayid, final String partnerid, final String timestamp, final String noncestr, final String sign) {
        AppLog.e(TAG, "---app_id---", app_id);
        AppLog.e(TAG, "---prepayid---", prepayid);
        AppLog.e(TAG, "---partnerid---", partnerid);
        AppLog.e(TAG, "---timestamp---", timestamp);
        AppLog.e(TAG, "---noncestr---", noncestr);
        AppLog.e(TAG, "---sign---", sign);

        SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(),
                SDKReportCode.g_sSDKPaySDKToType);

        PayReq req = new PayReq();
        req.appId = app_id;
        req.partnerId = partnerid;
        req.prepayId = prepayid;
        // Fixed package value that WeChat app payments expect.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = noncestr;
        req.timeStamp = timestamp;
        req.sign = sign;

        api.sendReq(req);
    }

    /**
     * Turns WeChat's outcome into a listener callback. An error becomes a WE_CHAT_ERROR carrying
     * WeChat's code and text; for example code -2 with a null message gives "WeChat支付失败, code: -2,
     * errorMsg: null". Success becomes a PayResultData with code 200.
     */
    @Override
    public void payResult(boolean isError, int errorCode, String errorMsg) {

        // Cleared before the listener runs, so the listener can start another payment from its
        // callback.
        mIsOnPay = false;

        SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(),
                SDKReportCode.g_sSDKPayTypeToSDK,"PayWeChat,isError:"+isError
                        +", errorCode:"+errorCode +", errorMsg:"+errorMsg);
        if (isError) {
            CommonSdkError error = CommonSdkError.getError(SDKErr.WE_CHAT_ERROR);
            error.setCommonErrorCode(errorCode);
            error.setCommonErrorMsg("WeChat支付失败, code: " + errorCode + ", errorMsg: " + errorMsg);
            payListener.onError(error);
        } else {
            PayResultData payResultData = new PayResultData();
            payResultData.code = 200;
            payResultData.msg = "支付成功";
            // Without a stored request, only code 200 and the message are sent; both the app order
            // field and orderId take app_order_id.
            if(reqPayInfoData!=null) {
                payResultData.setMj_order_id(orderId);
                payResultData.setApp_order_Id(reqPayInfoData.app_order_id);
                payResultData.setPayment(String.valueOf(reqPayInfoData.amount));
                payResultData.setPayment_code(reqPayInfoData.amount_type);
                payResultData.setOrderId(reqPayInfoData.app_order_id);
            }
            payListener.onSuccess(payResultData);
        }
    }

    /**
     * Picks the error type from sdkErr, or from throwable when sdkErr is null, then overwrites its
     * code and message with the given ones. When a request is known, its order details are
     * attached as JSON in ext. With no listener, nothing is delivered, but the busy flag is still
     * cleared.
     */
    private void callBackError(ReqPayInfoData reqPayInfoData, int errorCode, String errorMsg, SDKErr sdkErr, Throwable throwable) {

        mIsOnPay = false;

        CommonSdkError error;
        if(sdkErr == null) {
            error = CommonSdkError.getError(throwable);
        } else {
            error = CommonSdkError.getError(sdkErr);
        }
        error.setCommonErrorMsg(errorMsg);
        error.setCommonErrorCode(errorCode);

        if (payListener != null) {
            if (reqPayInfoData != null) {
                PayResultData ext = PayResultData.PayResultDataBuilder.aPayResultData()
                        .withMj_order_id(orderId)
                        .withApp_order_Id(reqPayInfoData.app_order_id)
                        .withPayment(String.valueOf(reqPayInfoData.amount))
                        .withPayment_code(reqPayInfoData.amount_type).build();
                error.setExt(new Gson().toJson(ext));
            }

            payListener.onError(error);
        }
    }
    /**
     * Path for errors that carry only a Throwable.
     */
    private void callBackError(ReqPayInfoData reqPayInfoData, int errorCode, String errorMsg, Throwable throwable) {
        callBackError(reqPayInfoData,errorCode,errorMsg,null,throwable);
    }
    /**
     * Path for errors with a known SDKErr; both paths clear the busy flag.
     */
    private void callBackError(ReqPayInfoData reqPayInfoData, int errorCode, String errorMsg, SDKErr sdkErr) {
        mIsOnPay = false;
        callBackError(reqPayInfoData,errorCode,errorMsg,sdkErr,null);
    }
}
