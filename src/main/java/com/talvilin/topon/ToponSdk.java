/*
 * Connects the TopOn ad SDK to the shared BaseSdk lifecycle. initApp and init store the
 * Application and Activity in static fields that the reward-video wrapper reads, and the other
 * lifecycle callbacks do nothing. Constructing an instance registers it as the static instance
 * that getToponSdk returns, which the Unity bridge calls into. topon_initSDK reads the app id and
 * key from manifest meta-data and starts the SDK. topon_loadRewardVideoAd lazily creates one
 * reward-video wrapper and forwards to it.
 */
package com.talvilin.topon;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.DeviceInfoCallback;
import com.talvilin.commonsdk.BaseSdk;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppUtils;

/*
topon sdk 接入
 */
public class ToponSdk implements BaseSdk {

    private static ToponSdk _m_toponSdk;

    public static ToponSdk getToponSdk() {
        return _m_toponSdk;
    }

    private static final String TAG = "ToponSDK";

    private MJSDK_ATRewardVideoAd _m_atrewardVideoAd;

    public ToponSdk() {
        // The most recently constructed instance wins, and getToponSdk returns null until a
        // constructor has run.
        _m_toponSdk = this;
    }


    /**
     * Shared static state: g_Application is the context for ATSDK and the ad objects, and
     * g_activity is where ads are shown.
     */
    public static Application g_Application;
    public static Activity g_activity;

    //基类 回调
    @Override
    public void initApp(Application _app) {
        g_Application = _app;
    }

    //基类 回调
    @Override
    public void init(Activity _activity) {
        g_activity = _activity;
    }

    //基类 回调
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    //基类 回调
    @Override
    public void onStart() {

    }

    //基类
    @Override
    public void onResume() {

    }

    //基类
    @Override
    public void onPause() {

    }

    //基类
    @Override
    public void onStop() {

    }

    //基类
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    //基类
    @Override
    public void onDestroy() {

    }

    public void topon_initSDK() {
        //获取 广告平台发放,平台和包名之间的key
        String appKey = AppUtils.getMetaDataFromAppication(g_Application, "TOPON_APP_KEY");
        //获取 广告平台 发放给app的id
        String appId = AppUtils.getMetaDataFromAppication(g_Application, "TOPON_APP_ID");

        // Both values are required; if either meta-data entry is missing or empty, the SDK is
        // never initialised and nothing else here runs.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
            AppLog.e(TAG, "配置错误 未配置 appKey/appId");
            return;
        }

        //demo 设置 Debug 模式
        if (AppUtils.getMetaDataBooleanFromAppication(g_Application, "DEBUG_OPEN")) {
            // Enabled only when the DEBUG_OPEN meta-data flag is true, and always before
            // ATSDK.init.
            ATSDK.setNetworkLogDebug(true);
            ATSDK.integrationChecking(g_Application);
        }

        AppLog.i(TAG, "TopOn SDK version: " + ATSDK.getSDKVersionName());

        ATSDK.testModeDeviceInfo(g_Application, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String info) {
                AppLog.i(TAG, "deviceInfo: " + info);
            }
        });

        //topON 初始化
        ATSDK.init(g_Application, appId, appKey);
    }

    //加载 topon 激励视频
    public void topon_loadRewardVideoAd(String _placementId, IMJSDK_ToponAdListener _mjsdk_toponAdListener) {
        // One wrapper is kept for this instance's lifetime, and the wrapper itself handles changes
        // of placement id.
        if (_m_atrewardVideoAd == null) {
            _m_atrewardVideoAd = new MJSDK_ATRewardVideoAd();
        }

        _m_atrewardVideoAd.loadAd(_placementId, _mjsdk_toponAdListener);
    }

}
