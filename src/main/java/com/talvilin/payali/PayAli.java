/*
 * Runs an Alipay one-time payment in two stages. RequestPay asks the app server to create an
 * order, and the signed order string in the reply is handed to Alipay's PayTask on a background
 * thread. The result comes back through mHandler, which reports success or failure to the stored
 * listener. mIsOnPay guards the whole flow so that only one payment runs at a time, and
 * IsSDKSupport exposes that flag. The server callback, the handler and the callBackError helpers
 * share orderId, reqPayInfoData and payListener, and each stage sends a step report to
 * SDKReportManager. The other platform hooks have empty bodies.
 */
package com.talvilin.payali;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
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

import java.util.Map;

public class PayAli extends PayBasePlatform {
    private static final String TAG = "PayAli";

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Set at the start of RequestPay. It is cleared by a server error, a failed server reply or
     * any handler message, and while it is true new RequestPay calls are rejected and IsSDKSupport
     * returns false.
     */
    protected boolean mIsOnPay = false;
    private ReqPayInfoData reqPayInfoData;
    private ReqSubscribeInfoData reqSubscribeInfoData;
    private long priceAmountMicros;
    private String priceCurrencyCode;
    private String token;
    /**
     * Filled from the server's order_id before Alipay starts, then copied into the success result
     * and into the error ext JSON.
     */
    private String orderId;
    private int retryCount = 0;
    private int maxRetryCount = 3;
    private long reConnectTime = 0;


    @Override
    public void init() {
    }

    @Override
    public void initApp(Application application) {
    }

    @Override
    public void RequestProductsInfo(ReqProductInfoData reqProductInfoData, PaySDK.PayListener payListener) {
    }

    @Override
    public void CancelSubscribe(ReqCancelSubscribelData reqCancelSubscribelData, PaySDK.PayListener payListener) {
    }

    @Override
    public void RequestSubscribe(ReqSubscribeInfoData reqSubscribeInfoData, PaySDK.PayListener payListener) {

    }

    @Override
    public void RequestPay(final ReqPayInfoData reqPayInfoData, final PaySDK.PayListener payListener) {
        AppLog.e(TAG, "--------------RequestPay----11------", reqPayInfoData.toString());
        // A second call made while one is running gets the PAYMENTS error on its own listener, and
        // the running payment's fields are left untouched.
        if (mIsOnPay) {
            payListener.onError(CommonSdkError.getError(SDKErr.PAYMENTS));
            return;
        }
        AppLog.e(TAG, "--------------RequestPay----22------", reqPayInfoData.toString());

        mIsOnPay = true;
        // payListener is inherited, is replaced on each accepted call, and is the listener that
        // both the handler and callBackError report to.
        this.payListener = payListener;

        this.reqPayInfoData = reqPayInfoData;

        this.token = reqPayInfoData.token;

        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_checkUrl + PayUrl.g_checkUrlRecharge, PayCreateResultData.class, reqPayInfoData, new TalvilinHttp.TalvilinHttpJsonCallback<PayCreateResultData>() {
            @Override
            public void onSuccess(PayCreateResultData response) {
                SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(), SDKReportCode.g_sSDKPayServerToSDK_DrderId);

                AppLog.e(TAG, "--------------RequestPay----555------", response.toString());
                // Only code 200 goes on to Alipay, and mIsOnPay stays true on this path until the
                // handler receives the result message.
                if (response.code == 200) {
                    Gson gson = new Gson();
                    // Serialising result and parsing it again turns whatever object Gson produced
                    // for it into a typed PayCreateResultData.
                    String jsonStr = gson.toJson(response.result);
                    PayCreateResultData payCreateResultData = gson.fromJson(jsonStr, PayCreateResultData.class);
                    // pay_sign_data is read as a raw Map, and its pay_sign_info entry holds the
                    // signed order string passed to Alipay.
                    Map map = (Map) payCreateResultData.pay_sign_data;
                    orderId = payCreateResultData.order_id;

                    String payStr = (String) map.get("pay_sign_info");
                    doAliPay(payStr);
                } else {
                    // callBackError clears mIsOnPay and attaches the order fields as ext JSON
                    // before notifying the listener.
                    callBackError(PayAli.this.reqPayInfoData, response.code, response.msg, SDKErr.SDK_PHP_MSG_ERROR);
                }
            }

            @Override
            public void onError(Throwable e) {
                mIsOnPay = false;
                AppLog.e(TAG, "--------------RequestPay----44------", e.getMessage());
                // Code 0 marks a transport failure, and the exception message is appended to the
                // fixed prefix.
                callBackError(PayAli.this.reqPayInfoData, 0, "网络错误  " + e.getMessage(), SDKErr.SDK_PHP_MSG_ERROR);

                SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(), SDKReportCode.g_sSDKCatchError);

            }
        });
    }


    /**
     * A Handler built without a Looper argument is bound to the thread that constructs PayAli, so
     * results from the pay thread are delivered on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared for every message before the result is looked at, which makes IsSDKSupport
            // true again even on an unknown message.
            mIsOnPay = false;
            AppLog.e(TAG, "========mIsOnPay==========", mIsOnPay);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();


                    // 判断resultStatus 为9000则代表支付成功
                    AppLog.e(TAG, "========handleMessage resultInfo==========", resultInfo);
                    AppLog.e(TAG, "========handleMessage resultStatus==========", resultStatus);
                    SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(), SDKReportCode.g_sSDKPayTypeToSDK, "PayAli, resultStatus:" + resultStatus);
                    // TextUtils.equals accepts null, so a missing status falls into the failure
                    // branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 回调
                        PayResultData payResultData = new PayResultData();
                        payResultData.code = 200;
                        payResultData.msg = "支付成功";
                        payResultData.result = resultInfo;

                        // Order fields are added only when a request was stored, and the success
                        // result is sent either way.
                        if (reqPayInfoData != null) {
                            payResultData.setMj_order_id(orderId);
                            payResultData.setApp_order_Id(reqPayInfoData.app_order_id);
                            payResultData.setPayment(String.valueOf(reqPayInfoData.amount));
                            payResultData.setPayment_code(reqPayInfoData.amount_type);
                            payResultData.setOrderId(reqPayInfoData.app_order_id);
                        }
                        payListener.onSuccess(payResultData);
                    } else {
                        CommonSdkError error = CommonSdkError.getError(SDKErr.Ali_ERROR);
                        error.setCommonErrorMsg("Ali:Pay:支付失败, code:" + resultStatus + ", msg:" + payResult.getMemo());
                        // The status text becomes the numeric error code, so it must parse as an
                        // int; for example, status "123" gives code 123.
                        error.setCommonErrorCode(Integer.parseInt(resultStatus));
                        payListener.onError(error);
                    }
                    break;
                }
                default:
                    AppLog.e(TAG, "========handleMessage default==========");
                    break;
            }
        }
    };

    private void onPaySucc() {
    }


    protected void doAliPay(final String orderInfo) {
        AppLog.e(TAG, "========111==========", orderInfo);
        SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(), SDKReportCode.g_sSDKPaySDKToType);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(PaySDK.getInstance().getActivity());


                // payV2 returns only when the Alipay flow ends, which is why it runs on its own
                // thread and not on the caller's.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());


                // SDK_PAY_FLAG is the only what value that handleMessage acts on, and any other
                // value is only logged.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public boolean IsSDKSupport() {
        AppLog.e(TAG, "---mIsOnPay-----", mIsOnPay);
        // Returns false exactly while a payment is in flight.
        return !mIsOnPay;
    }

    /**
     * This always clears mIsOnPay. A null sdkErr builds the error from the Throwable. The ext
     * JSON is attached only when both the listener and the request exist, and with no listener
     * nothing is reported.
     */
    private void callBackError(ReqPayInfoData reqPayInfoData, int code, String msg, SDKErr sdkErr, Throwable e) {
        mIsOnPay = false;

        CommonSdkError error;
        if (sdkErr == null) {
            error = CommonSdkError.getError(e);
        } else {
            error = CommonSdkError.getError(sdkErr);
        }

        error.setCommonErrorMsg(msg);
        error.setCommonErrorCode(code);

        if (payListener != null) {

            if (reqPayInfoData != null) {
                // The ext JSON carries the orderId field as last set, together with the request's
                // own order id, amount and amount type.
                PayResultData payResultData = PayResultData.PayResultDataBuilder.aPayResultData()
                        .withMj_order_id(orderId)
                        .withApp_order_Id(reqPayInfoData.app_order_id)
                        .withPayment(String.valueOf(reqPayInfoData.amount))
                        .withPayment_code(reqPayInfoData.amount_type)
                        .build();
                Gson gson = new Gson();
                String json = gson.toJson(payResultData);
                error.setExt(json);
            }

            payListener.onError(error);
        }
    }

    private void callBackError(ReqPayInfoData reqPayInfoData, int code, String msg, Throwable e) {
        // A null SDKErr makes the main overload build the error from the Throwable.
        callBackError(reqPayInfoData, code, msg, null, e);
    }

    private void callBackError(ReqPayInfoData reqPayInfoData, int code, String msg, SDKErr sdkErr) {
        mIsOnPay = false;
        // Passes a null Throwable, so the error is built from sdkErr.
        callBackError(reqPayInfoData, code, msg, sdkErr, null);
    }
}
