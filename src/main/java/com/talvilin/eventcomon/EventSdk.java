/*
 * Loads each event-reporting platform by class name and routes report calls to one of them. At
 * init, every class that can be instantiated gets a shared listener and is initialised, then
 * stored in a map keyed by platform enum. Each report method turns the info's chanle code into an
 * enum, looks up the platform and delegates to it. An unknown code or a platform that is not
 * loaded makes the call return quietly. Init results go to the optional listener and, through
 * reflection, to the Unity bridge class.
 */
package com.talvilin.eventcomon;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.talvilin.commonsdk.BasePlatform;
import com.talvilin.commonsdk.BaseSdk;
import com.talvilin.commonsdk.config.PlatformConfig;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.talvilin.commonsdk.util.SDKReflectionUtil;
import com.talvilin.eventcomon.config.EventPkgConfig;
import com.talvilin.eventcomon.data.EventReportADRevenueInfo;
import com.talvilin.eventcomon.data.EventReportInfo;
import com.talvilin.eventcomon.data.EventReportPurchaseInfo;
import com.solvevex.baseLibrary.log.AppLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class EventSdk implements BaseSdk {
    /**
     * Holds only the platforms that init could create, so lookups for any other enum return null.
     */
    private HashMap<PlatformConfig.PlatformConfigEnum, EventBasePlatform> platformHashMap = new HashMap<>();
    private Activity activity;
    /**
     * Set by the constructor, so getEventSdk returns null until one is built, and each new
     * instance replaces the previous one.
     */
    private static EventSdk eventSdk;

    /**
     * Receives one call for each platform that reports an init result, so it can fire several
     * times. A result that arrives while it is null still goes to Unity.
     */
    private BasePlatform.InitListener initListener;
    public void setInitListener(BasePlatform.InitListener initListener){
        this.initListener = initListener;
    }

    private static final String UNITY_PATH = "com.talvilin.commonsdk.unity.BaseUnityMsgManager";
    private static final String TAG = "EventSdk";

    public EventSdk() {
        eventSdk = this;
    }

    public static EventSdk getEventSdk() {
        return eventSdk;
    }
    /**
     * Records the enum of the most recent getPlatform lookup.
     */
    private PlatformConfig.PlatformConfigEnum configEnum;

    /**
     * Returns null when the platform was not loaded by init.
     */
    protected EventBasePlatform getPlatform(PlatformConfig.PlatformConfigEnum configEnum) {
        this.configEnum = configEnum;
        return platformHashMap.get(configEnum);
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;

        // A null result skips this platform entirely. When an instance exists, the listener is
        // attached before init() so that no result is missed, and the instance is stored only
        // after init() returns.
        EventBasePlatform appsFlyerEventImp = (EventBasePlatform) SDKReflectionUtil.newBasePlatform(EventPkgConfig.AppsFlyer);
        if (appsFlyerEventImp != null){
            appsFlyerEventImp.setInitListener(new BasePlatform.InitListener() {
                @Override
                public void onSuccess(CommonSdkError commonSdkError) {
                    initListenerCallBack(commonSdkError,true);
                }

                @Override
                public void onError(CommonSdkError commonSdkError) {
                    initListenerCallBack(commonSdkError,false);
                }
            });
            appsFlyerEventImp. init();
            platformHashMap.put(PlatformConfig.PlatformConfigEnum.AppsFlyer, appsFlyerEventImp);
        }

        EventBasePlatform facebookEventImp = (EventBasePlatform) SDKReflectionUtil.newBasePlatform(EventPkgConfig.Facebook);
        if (facebookEventImp != null){
            facebookEventImp.setInitListener(new BasePlatform.InitListener() {
                @Override
                public void onSuccess(CommonSdkError commonSdkError) {
                    initListenerCallBack(commonSdkError,true);
                }

                @Override
                public void onError(CommonSdkError commonSdkError) {
                    initListenerCallBack(commonSdkError,false);
                }
            });
            facebookEventImp.init();
            platformHashMap.put(PlatformConfig.PlatformConfigEnum.FACEBOOK, facebookEventImp);
        }
        EventBasePlatform googleEventImp = (EventBasePlatform) SDKReflectionUtil.newBasePlatform(EventPkgConfig.Google);
        if (googleEventImp != null){
            googleEventImp.setInitListener(new BasePlatform.InitListener() {
                @Override
                public void onSuccess(CommonSdkError commonSdkError) {
                    initListenerCallBack(commonSdkError,true);
                }

                @Override
                public void onError(CommonSdkError commonSdkError) {
                    initListenerCallBack(commonSdkError,false);
                }
            });
            googleEventImp.init();
            platformHashMap.put(PlatformConfig.PlatformConfigEnum.GOOGLE, googleEventImp);
        }
        EventBasePlatform trackingioEventImp = (EventBasePlatform) SDKReflectionUtil.newBasePlatform(EventPkgConfig.TRACKINGIO);
        if (trackingioEventImp != null){
            trackingioEventImp.setInitListener(new BasePlatform.InitListener() {
                @Override
                public void onSuccess(CommonSdkError commonSdkError) {
                    initListenerCallBack(commonSdkError,true);
                }

                @Override
                public void onError(CommonSdkError commonSdkError) {
                    initListenerCallBack(commonSdkError,false);
                }
            });
            trackingioEventImp.init();
            platformHashMap.put(PlatformConfig.PlatformConfigEnum.Tracking, trackingioEventImp);
        }
    }

    /**
     * Calls the Java listener first, then the Unity bridge, so a missing bridge class or method
     * affects only the Unity side. The four checked reflection failures are printed and swallowed.
     */
    private void initListenerCallBack(CommonSdkError commonSdkError, boolean succ){
        if (initListener != null){
            if (succ){
                initListener.onSuccess(commonSdkError);
            }else {
                initListener.onError(commonSdkError);
            }
        }

        // Forward the init result to the Unity bridge if it is present
        try {
            Class<?> baseUnityMsgManager = Class.forName(UNITY_PATH);
            // getDeclaredMethod finds only methods declared directly on that class, not inherited
            // ones.
            Method onInitSDKSucc = baseUnityMsgManager.getDeclaredMethod("onInitSDKSucc", String.class);
            Method onInitSDKFail = baseUnityMsgManager.getDeclaredMethod("onInitSDKFail", String.class);
            if (succ){
                // The Class object is passed as the receiver, which Method.invoke ignores when the
                // method is static.
                onInitSDKSucc.invoke(baseUnityMsgManager, commonSdkError.toJson());
            }else {
                onInitSDKFail.invoke(baseUnityMsgManager, commonSdkError.toJson());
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
     * Runs the common routing: chanle maps to an enum, the enum maps to a loaded platform, and
     * only then does the call reach the platform.
     */
    public void eventReport(EventReportInfo eventReportInfo) {
        AppLog.e(TAG, "----eventReport---11----->", eventReportInfo.toString());
        // chanle is the platform's int code, such as 20 for Tracking. An unknown code gives null,
        // and the report is dropped.
        PlatformConfig.PlatformConfigEnum platformConfigEnum = PlatformConfig.PlatformConfigEnum.valueOf(eventReportInfo.chanle);
        if (platformConfigEnum == null) {
            return;
        }
        // Besides the lookup, this records the enum in configEnum.
        EventBasePlatform platform = getPlatform(platformConfigEnum);
        if (platform == null) {
            return;
        }
        platform.eventReport(eventReportInfo);
    }

    /**
     * Only chanle is read from the info. It chooses which single platform gets the consent call.
     */
    public void agreePrivacyPolicy(EventReportInfo eventReportInfo) {
        AppLog.e(TAG, "----agreePrivacyPolicy---11----->", eventReportInfo.toString());
        PlatformConfig.PlatformConfigEnum platformConfigEnum = PlatformConfig.PlatformConfigEnum.valueOf(eventReportInfo.chanle);
        if (platformConfigEnum == null) {
            AppLog.e(TAG, "----agreePrivacyPolicy---22----->");
            return;
        }
        EventBasePlatform platform = getPlatform(platformConfigEnum);
        if (platform == null) {
            AppLog.e(TAG, "----agreePrivacyPolicy---33----->");
            return;
        }
        platform.agreePrivacyPolicy();
    }


    /**
     * Returns "" when the code is unknown or the platform is not loaded. Otherwise it returns the
     * platform's value, which is also "" unless the platform overrides it.
     */
    public String getTrackingId(EventReportInfo eventReportInfo) {
        AppLog.e(TAG, "----agreePrivacyPolicy---11----->", eventReportInfo.toString());
        PlatformConfig.PlatformConfigEnum platformConfigEnum = PlatformConfig.PlatformConfigEnum.valueOf(eventReportInfo.chanle);
        if (platformConfigEnum == null) {
            AppLog.e(TAG, "----agreePrivacyPolicy---22----->");
            return "";
        }
        EventBasePlatform platform = getPlatform(platformConfigEnum);
        if (platform == null) {
            AppLog.e(TAG, "----agreePrivacyPolicy---33----->");
            return "";
        }
        return platform.getTrackingId();
    }


    public void eventReportPurchase(EventReportPurchaseInfo eventReportInfo) {
        PlatformConfig.PlatformConfigEnum platformConfigEnum = PlatformConfig.PlatformConfigEnum.valueOf(eventReportInfo.chanle);
        if (platformConfigEnum == null) {
            return;
        }
        EventBasePlatform platform = getPlatform(platformConfigEnum);
        if (platform == null) {
            return;
        }
        // This changes the caller's object in place, so reporting the same object twice encodes it
        // twice. For a String value such as abc, the result is the quoted text "abc", and a null
        // value becomes the text null.
        eventReportInfo.value = new Gson().toJson(eventReportInfo.value);
        platform.eventReportPurchase(eventReportInfo);
    }

    public void eventReportADRevenue(EventReportADRevenueInfo eventReportInfo) {
        PlatformConfig.PlatformConfigEnum platformConfigEnum = PlatformConfig.PlatformConfigEnum.valueOf(eventReportInfo.chanle);
        if (platformConfigEnum == null) {
            return;
        }
        EventBasePlatform platform = getPlatform(platformConfigEnum);
        if (platform == null) {
            return;
        }
        // Unlike the purchase path, the info passes through unchanged.
        platform.eventReportADRevenue(eventReportInfo);
    }


    /**
     * The lifecycle hooks from BaseSdk do nothing here, so a platform cannot get Activity events
     * through this class.
     */
    @Override
    public void initApp(Application application) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
