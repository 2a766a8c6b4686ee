/*
 * Bridges string calls from Unity to the PaySDK singleton. Each request or cancel method parses
 * its JSON argument with Gson into a request object and hands it to PaySDK with a PayListener. The
 * listener forwards the outcome to Unity as a string under a fixed success or failure callback
 * name via sendMessage2Unity. If parsing or dispatch throws, the matching failure callback
 * receives a GAME_DATA_ERROR result and a catch-error step is reported with the exception message.
 */
package com.talvilin.commonpay.unity;

import com.google.gson.Gson;
import com.talvilin.commonpay.PaySDK;
import com.talvilin.commonpay.data.PayResultData;
import com.talvilin.commonpay.data.ReqCancelSubscribelData;
import com.talvilin.commonpay.data.ReqPayBaseData;
import com.talvilin.commonpay.data.ReqPayInfoData;
import com.talvilin.commonpay.data.ReqProductInfoData;
import com.talvilin.commonpay.data.ReqSubscribeInfoData;
import com.talvilin.commonsdk.config.PlatformConfig;
import com.talvilin.commonsdk.config.SDKErr;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.talvilin.commonsdk.report.SDKReportCode;
import com.talvilin.commonsdk.report.SDKReportManager;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.solvevex.baseLibrary.log.AppLog;

public class PayUnityMsgManager extends BaseUnityMsgManager {
    private static final String TAG = "PayUnityMsgManager";

    /**
     * Returns the support flag as the text "true" or "false". Malformed JSON or any other
     * throwable also yields "false" rather than propagating.
     */
    public static String IsSDKSupport(String jsonStr) {
        try {
            ReqPayBaseData data = new Gson().fromJson(jsonStr, ReqPayBaseData.class);
            return String.valueOf(PaySDK.getInstance().IsSDKSupport(data));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return String.valueOf(false);
        }
    }


    /**
     * Runs the base handling first, then passes the privacy agreement to PaySDK with the channel
     * preset to the WECHAT type code. Errors are only printed, and nothing is sent to Unity.
     */
    @Override
    public void doAgreePrivacyPolicy() {
        super.doAgreePrivacyPolicy();
        AppLog.e(TAG, "------doAgreePrivacyPolicy-------");
        try {
            ReqPayBaseData data = new ReqPayBaseData();
            data.chanle = PlatformConfig.PlatformConfigEnum.WECHAT.getTypeCode();
            PaySDK.getInstance().agreePrivacyPolicy(data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /******************                  获取道具 "RequestProductsInfo",          **********************************************/
    public static void RequestProductsInfo(String jsonStr) {
        try {
            ReqProductInfoData data = new Gson().fromJson(jsonStr, ReqProductInfoData.class);
            PaySDK.getInstance().RequestProductsInfo(data, new PaySDK.PayListener() {
                @Override
                public void onSuccess(PayResultData data) {
                    // Only the inherited result payload is sent, as its toString text, not the
                    // whole PayResultData, so the other fields never reach Unity on this path.
                    onGetProductSucc(data.result.toString());
                }

                @Override
                public void onError(CommonSdkError error) {
                    // Errors go out through error.toJson directly, whereas RequestPay wraps them
                    // with commonError2Result first.
                    onGetProductFail(error.toJson());
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            // Reached when the JSON cannot be parsed or anything else in the try throws before
            // returning. Failures the SDK reports later arrive through onError instead.
            onGetProductFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR))
                .toJsonString());
            SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(), SDKReportCode.g_sSDKCatchError, e.getMessage());
        }
    }

    //获取 SKU 详细信息   "onGetProductSucc"
    public static void onGetProductSucc(String msg) {
        sendMessage2Unity("onGetProductSucc", msg);
    }

    //获取 SKU 详细信息   "onGetProductFail"
    public static void onGetProductFail(String error) {
        sendMessage2Unity("onGetProductFail", error);
    }


    /************* 					方法名  "RequestPay"                   ***********************************************************/
    public static void RequestPay(String jsonStr) {
        try {
            ReqPayInfoData payInfoData = new Gson().fromJson(jsonStr, ReqPayInfoData.class);
            // The client pay step is reported only after parsing succeeds, so malformed JSON skips
            // it, whereas RequestSubscribe reports before parsing.
            SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(), SDKReportCode.g_sSDKClientPay);

            PaySDK.getInstance().RequestPay(payInfoData, new PaySDK.PayListener() {
                @Override
                public void onSuccess(PayResultData data) {
                    // A success callback still counts as a failure unless code is 200. For code
                    // 200 Unity gets the full object as JSON on onPaySucc, while any other code,
                    // say 500, sends a generic SDK_PHP_MSG_ERROR result to onPayFail and drops the
                    // returned data.
                    if (data.code == 200) {
                        onPaySucc(new Gson().toJson(data));
                    } else {
                        onPayFail(commonError2Result(CommonSdkError.getError(SDKErr.SDK_PHP_MSG_ERROR))
                            .toJsonString());
                    }
                }

                @Override
                public void onError(CommonSdkError error) {
                    // Only this failure path attaches the request's msgId, letting Unity match the
                    // error to its call; the code-mismatch and catch paths send none.
                    onPayFail(addMsgId(commonError2Result(error).toJsonString(), payInfoData.msgId));
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
            onPayFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR))
                .toJsonString());
            SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(), SDKReportCode.g_sSDKCatchError, e.getMessage());
        }
    }

    //支付成功   "onPaySucc"
    public static void onPaySucc(String msg) {
        sendMessage2Unity("onPaySucc", msg);
    }

    //支付失败   "onPayFail"
    public static void onPayFail(String error) {
        sendMessage2Unity("onPayFail", error);
    }


    /************* 					 订阅                  ***********************************************************/
    //订阅"RequestSubscribe"
    public static void RequestSubscribe(String jsonStr) {
        // Reported outside the try, so it happens even for malformed JSON, and a throw here is not
        // turned into onSubscribeFail.
        SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(), SDKReportCode.g_sSDKClientPay);
        try {
            ReqSubscribeInfoData data = new Gson().fromJson(jsonStr, ReqSubscribeInfoData.class);
            PaySDK.getInstance().RequestSubscribe(data, new PaySDK.PayListener() {
                @Override
                public void onSuccess(PayResultData data) {
                    // The whole result is forwarded as JSON whatever its code, unlike RequestPay,
                    // which checks for 200.
                    onSubscribeSucc(new Gson().toJson(data));
                }

                @Override
                public void onError(CommonSdkError error) {
                    onSubscribeFail(error.toJson());
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            onSubscribeFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR))
                .toJsonString());
            SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(), SDKReportCode.g_sSDKCatchError, e.getMessage());
        }
    }

    //订阅"onSubscribeSucc"
    public static void onSubscribeSucc(String msg) {
        sendMessage2Unity("onSubscribeSucc", msg);
    }

    //订阅"onSubscribeFail"
    public static void onSubscribeFail(String error) {
        sendMessage2Unity("onSubscribeFail", error);
    }

    //取消订阅 "CancelSubscribe"
    public static void CancelSubscribe(String jsonStr) {
        try {
            // Same shape as RequestSubscribe, but no client pay step is reported before the call.
            ReqCancelSubscribelData data = new Gson().fromJson(jsonStr, ReqCancelSubscribelData.class);
            PaySDK.getInstance().CancelSubscribe(data, new PaySDK.PayListener() {
                @Override
                public void onSuccess(PayResultData data) {
                    onCancelSubscribeSucc(new Gson().toJson(data));
                }

                @Override
                public void onError(CommonSdkError error) {
                    onCancelSubscribeFail(error.toJson());
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            onCancelSubscribeFail(commonError2Result(CommonSdkError.getError(SDKErr.GAME_DATA_ERROR))
                .toJsonString());
            SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(), SDKReportCode.g_sSDKCatchError, e.getMessage());
        }
    }

    //取消订阅 "onCancelSubscribeSucc"
    public static void onCancelSubscribeSucc(String msg) {
        sendMessage2Unity("onCancelSubscribeSucc", msg);
    }

    //取消订阅 "onCancelSubscribeFail"
    public static void onCancelSubscribeFail(String error) {
        sendMessage2Unity("onCancelSubscribeFail", error);
    }

}
