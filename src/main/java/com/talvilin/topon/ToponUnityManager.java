/*
 * Static entry points called from Unity that forward to the registered ToponSdk instance and relay
 * each rewarded-video result JSON back to Unity as an onToponAdProcessResult message.
 */
package com.talvilin.topon;

import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.solvevex.baseLibrary.log.AppLog;

public class ToponUnityManager extends BaseUnityMsgManager {

    private static final String TAG = "ToponUnityManager";

    // unity 调用的初始化 sdk，其实是一个转发至 ToponSdk 执行
    public static void topon_initSDK() {
        AppLog.e(TAG, "----topon_initSDK---------");
        // Depends on a ToponSdk having been constructed so that getToponSdk returns an instance.
        ToponSdk.getToponSdk().topon_initSDK();
    }

    //加载激励广告
    public static void topon_loadRewardVideoAd(final String _placementId) {

        AppLog.e(TAG, "----topon_loadRewardVideoAd--------->", _placementId);

        ToponSdk.getToponSdk().topon_loadRewardVideoAd(_placementId, new IMJSDK_ToponAdListener() {
            @Override
            public void onToponAdProcessResult(String _result) {
                // 广告加载成功101    加载失败100  播放开始102  播放结束103  播放失败104 关闭广告 105 人为点击播放按钮 106 用户奖励 107

                AppLog.i(TAG, "回执Unity激励视频播放进度-->" + _result);

                // Each status event, from 100 to 107, is forwarded to Unity as the unchanged JSON
                // text.
                sendMessage2Unity("onToponAdProcessResult", _result);
            }
        });
    }
}
