/*
 * Routes payment calls to one of several channel implementations loaded by reflection. init
 * creates each channel class the helper can build, hooks its init result into one shared listener
 * and an optional Unity bridge, and stores it in a map keyed by channel enum. Each request finds
 * its channel from the request's chanle code through platformIsSupport, which reports lookup
 * failures to the caller's listener and records the channel as the current one. onActivityResult
 * then forwards to that current channel, so a request must come before the activity result it
 * expects.
 */
package com.talvilin.commonpay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.talvilin.commonpay.data.PayResultData;
import com.talvilin.commonpay.data.ReqCancelSubscribelData;
import com.talvilin.commonpay.data.ReqPayBaseData;
import com.talvilin.commonpay.data.ReqPayInfoData;
import com.talvilin.commonpay.data.ReqProductInfoData;
import com.talvilin.commonpay.data.ReqSubscribeInfoData;
import com.talvilin.commonsdk.BasePlatform;
import com.talvilin.commonsdk.BaseSdk;
import com.talvilin.commonsdk.config.PlatformConfig;
import com.talvilin.commonsdk.config.SDKErr;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.talvilin.commonsdk.report.SDKReportCode;
import com.talvilin.commonsdk.report.SDKReportManager;
import com.talvilin.commonsdk.util.SDKReflectionUtil;
import com.solvevex.baseLibrary.log.AppLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class PaySDK implements BaseSdk {

    private static final String UNITY_PATH = "com.talvilin.commonsdk.unity.BaseUnityMsgManager" ;
    private static final String TAG = "PaySDK";
    private Activity activity;

    /**
     * Set by the constructor, so the most recently built PaySDK wins; getInstance returns null
     * until one has been constructed.
     */
    private static PaySDK paySDK;

    public PaySDK() {
        paySDK = this;
    }

    /**
     * Gets the init outcome of each channel separately, not one combined result for the SDK: every
     * report from a loaded channel calls it again.
     */
    private BasePlatform.InitListener initListener;


    /**
     * Set this before init, because a channel may report its result while its init() is still
     * running.
     */
    public void setInitListener(BasePlatform.InitListener initListener) {
        this.initListener = initListener;
    }

    public static PaySDK getInstance() {
        return paySDK;
    }


    /**
     * Passed through unchanged to the channel; lookup failures raised in this class only ever use
     * onError.
     */
    public interface PayListener {
        void onError(CommonSdkError error);
        void onSuccess(PayResultData result);
    }

    /**
     * Holds an entry only for channels built in init; a channel whose class could not be built has
     * no entry, so lookups for it return null.
     */
    private HashMap<PlatformConfig.PlatformConfigEnum, PayBasePlatform> platformHashMap = new HashMap<>();
    /**
     * The current channel, set by getPlatform or by a successful platformIsSupport;
     * onActivityResult uses it to pick where an activity result goes. It stays null until one of
     * them runs.
     */
    private PlatformConfig.PlatformConfigEnum configEnum;
    /**
     * Unlike getPayBasePlatform, this also makes configEnum the current channel, even when no
     * platform is stored for it.
     */
    public PayBasePlatform getPlatform(PlatformConfig.PlatformConfigEnum configEnum){
        this.configEnum = configEnum;
        return platformHashMap.get(configEnum);
    }

    @Override
    public void initApp(Application app) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void init(Activity activity) {
        // Kept for getActivity, which RequestPay uses for its step report.
        this.activity = activity;
        //谷歌
        PayBasePlatform google = (PayBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.paygoogle.PayGoogle");
        if (null != google){
            google.setInitListener(new BasePlatform.InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error,true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error,false);
                }
            });
            // If a channel reports synchronously inside init(), its callback runs before the put
            // below, so at that moment a map lookup does not yet find this channel.
            google.init();
            platformHashMap.put(PlatformConfig.PlatformConfigEnum.GOOGLE,google);
        }
        //微信支付
        PayBasePlatform weChat = (PayBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.paywechat.PayWeChat");
        if (null != weChat){
            weChat.setInitListener(new BasePlatform.InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error,true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error,false);
                }
            });
            weChat.init();
            platformHashMap.put(PlatformConfig.PlatformConfigEnum.WECHAT,weChat);
        }
        //支付宝
        PayBasePlatform ali = (PayBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.payali.PayAli");
        if (null != ali){
            ali.setInitListener(new BasePlatform.InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error,true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error,false);
                }
            });
            ali.init();
            platformHashMap.put(PlatformConfig.PlatformConfigEnum.ALI,ali);
        }

        PayBasePlatform onestore = (PayBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.payonestore.PayOnestore");
        if (null != onestore){
            onestore.setInitListener(new BasePlatform.InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error,true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error,false);
                }
            });
            onestore.init();
            platformHashMap.put(PlatformConfig.PlatformConfigEnum.ONESTORE,onestore);
        }

        //小米支付
        PayBasePlatform payXiaomi = (PayBasePlatform)SDKReflectionUtil.newBasePlatform("com.talvilin.payXiaomi.PayXiaomi");
        if (null != payXiaomi){
            payXiaomi.setInitListener(new BasePlatform.InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error,true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error,false);
                }
            });
            payXiaomi.init();
            platformHashMap.put(PlatformConfig.PlatformConfigEnum.XIAOMI,payXiaomi);
        }
        //三星支付
        PayBasePlatform samsung = (PayBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.paySamsung.PaySamsung");
        if (null != samsung){
            samsung.setInitListener(new BasePlatform.InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error,true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error,false);
                }
            });
            samsung.init();
            platformHashMap.put(PlatformConfig.PlatformConfigEnum.SAMSUNG,samsung);
        }
        PayBasePlatform huawei = (PayBasePlatform)SDKReflectionUtil.newBasePlatform("com.talvilin.payHuawei.PayHuawei");
        if (null !=  huawei){
            huawei.setInitListener(new BasePlatform.InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error,true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error,false);
                }
            });
            huawei.init();
            platformHashMap.put(PlatformConfig.PlatformConfigEnum.Huawei,huawei);
        }
    }

    /**
     * A plain lookup that leaves configEnum untouched; it returns null for a channel that was not
     * built or for a null key.
     */
    public PayBasePlatform getPayBasePlatform(PlatformConfig.PlatformConfigEnum configEnum){
        return platformHashMap.get(configEnum);
    }

    /**
     * Sends one channel's init result to two places: the Java listener if one is set, then the
     * Unity bridge if its class can be loaded. The same CommonSdkError object is passed on both
     * the success path and the failure path.
     */
    private void initListenerCallBack(CommonSdkError error,boolean success){
        if (initListener != null){
            if (success){
                initListener.onSuccess(error);
            }else {
                initListener.onError(error);
            }
        }

        try {
            // Both methods are looked up before either is called, so if either one is missing the
            // NoSuchMethodException is caught and neither is called. A missing class is also
            // caught and only printed, so builds without the Unity layer simply skip this step.
            Class baseUnityMsgManager = Class.forName(UNITY_PATH);
            Method onInitSDKSucc = baseUnityMsgManager.getDeclaredMethod("onInitSDKSucc", String.class );
            Method onInitSDKFail = baseUnityMsgManager.getDeclaredMethod("onInitSDKFail", String.class );
            if (success) {
                onInitSDKSucc.invoke(baseUnityMsgManager,error.toJson());
            }else{
                onInitSDKFail.invoke(baseUnityMsgManager,error.toJson());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until init has stored an activity.
     */
    public Activity getActivity(){
        return activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.e(TAG,"-----------onActivityResult----------------->",requestCode,resultCode);
        AppLog.e(TAG,"-----------onActivityResult----------------->",configEnum);
        AppLog.e(TAG,"-----------onActivityResult----------------->",platformHashMap);
        // Only the channel chosen by the last request or getPlatform call gets the result; results
        // that arrive before any such call are only logged.
        if (configEnum != null){
            // getPlatform stores the same configEnum again, so this call does not change the
            // current channel.
            PayBasePlatform payBasePlatform = getPlatform(configEnum);
            payBasePlatform.onActivityResult(requestCode,resultCode,data);
        }

    }

    /**
     * Returns false for null data, an unknown chanle code, or a channel not built in init;
     * otherwise it returns the channel's own answer. It leaves configEnum unchanged.
     */
    public boolean IsSDKSupport(ReqPayBaseData baseData){
        if (baseData == null)
            return false;
        // chanle is the platform's int code, so valueOf is PlatformConfigEnum's own valueOf(int).
        // An unknown code gives null.
        PlatformConfig.PlatformConfigEnum platEnum = PlatformConfig.PlatformConfigEnum.valueOf(baseData.chanle);
        if (platEnum == null)
            return false;
         PayBasePlatform payBasePlatform = platformHashMap.get(platEnum);
        if (payBasePlatform == null)
            return false;

        return payBasePlatform.IsSDKSupport();
    }

    /**
     * Uses the same lookup as IsSDKSupport, but every failure is silent. For a found channel it
     * calls a hook that does nothing unless the channel overrides it.
     */
    public void agreePrivacyPolicy(ReqPayBaseData baseData){
        if (baseData == null)
            return;
        PlatformConfig.PlatformConfigEnum platEnum = PlatformConfig.PlatformConfigEnum.valueOf(baseData.chanle);
        if (platEnum == null)
            return;
        PayBasePlatform payBasePlatform = platformHashMap.get(platEnum);
        if (payBasePlatform == null)
            return;

        payBasePlatform.agreePrivacyPolicy();
    }

    /**
     * Shared channel lookup for all request methods. Each failure calls listener.onError once and
     * returns null, and callers then return, so the listener must be non-null whenever the lookup
     * can fail. Example: a request whose chanle maps to GOOGLE while Google was built returns the
     * Google platform and sets configEnum to GOOGLE, so the next onActivityResult goes to Google.
     */
    private PayBasePlatform platformIsSupport(ReqPayBaseData baseData, PayListener listener) {
        if (baseData == null){
           // Null data gets the generic SDK error with no custom message.
           listener.onError(CommonSdkError.getError(SDKErr.SDK_ERR));
            return null;
        }
        // Same rule: an unknown chanle code gives null.
        PlatformConfig.PlatformConfigEnum platEnum = PlatformConfig.PlatformConfigEnum.valueOf(baseData.chanle);
        if (platEnum == null){
            CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_ERR);
            error.setCommonErrorMsg("平台参数错误");
            listener.onError(error);
            return null;
        }

        PayBasePlatform payBasePlatform = platformHashMap.get(platEnum);
        // The code is known, but that channel's class was not built in init.
        if (payBasePlatform == null) {
            CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_ERR);
            error.setCommonErrorMsg("平台参数错误");
            listener.onError(error);
            return null;
        }

        if (!payBasePlatform.IsSDKSupport()){
            // 仅记录日志，仍返回该平台
            CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_ERR);
            error.setCommonErrorMsg("平台未能正常使用");
            AppLog.e(TAG,"---------->",error.toString());
        }
        // Set only after a channel is found, so a failed lookup leaves the previous current
        // channel in place.
        this.configEnum = platEnum;
        return payBasePlatform;
    }

    public void RequestProductsInfo(ReqProductInfoData param, PayListener listener){
        PayBasePlatform payBasePlatform = platformIsSupport(param,listener);
        if (payBasePlatform == null)
            return;
        // The channel answers through the same listener the caller passed in.
        payBasePlatform.RequestProductsInfo(param,listener);

    }

    public void RequestPay(ReqPayInfoData param, PayListener listener){
        AppLog.e(TAG,"========RequestPay===================>",param);
        PayBasePlatform payBasePlatform = platformIsSupport(param,listener);
        // The step report is sent before the null check, so it goes out even when the lookup
        // failed and the listener has already had onError. It takes the activity from the static
        // instance, which is null until init has run on it.
        SDKReportManager.StartSDKStepReport(PaySDK.getInstance().getActivity(), SDKReportCode.g_sSDKPaySDKToServer);
        if (payBasePlatform == null)
            return;

        payBasePlatform.RequestPay(param,listener);

    }

    public void RequestSubscribe(ReqSubscribeInfoData param, PayListener listener){
        PayBasePlatform payBasePlatform = platformIsSupport(param,listener);
        if (payBasePlatform == null)
            return;

        // Reached only when the lookup succeeded, which also made this channel the current one.
        payBasePlatform.RequestSubscribe(param,listener);

    }
    public void CancelSubscribe(ReqCancelSubscribelData param,PayListener listener){
        PayBasePlatform payBasePlatform = platformIsSupport(param,listener);
        if (payBasePlatform == null)
            return;

        // Reached only when the lookup succeeded, which also made this channel the current one.
        payBasePlatform.CancelSubscribe(param,listener);
    }
}
