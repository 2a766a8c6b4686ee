/*
 * Wraps one TopOn rewarded-video placement. loadAd builds or reuses an ATRewardVideoAd, registers
 * a listener and starts a load, and a successful load shows the ad at once on ToponSdk.g_activity.
 * Every SDK callback goes through onToponAdSatusCallBack. That method packs a numeric status from
 * RewardVideoToponAdStatus, a label, ad info and error text into a map. It then passes the map as
 * a JSON string to the listener stored by the latest loadAd call. The ad object and placement id
 * persist between calls, so repeated loads of the same placement reuse one ad object.
 */
package com.talvilin.topon;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.solvevex.baseLibrary.log.AppLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/*
topon 激励视频 封装
 */
public class MJSDK_ATRewardVideoAd {

    private static final String TAG = "MJSDK_ATRewardVideoAd";

    private IMJSDK_ToponAdListener _m_toponAdListener;

    /**
     * Starts empty, so the first non-empty placement id always differs from it and causes the ad
     * object to be created.
     */
    private String o_placementId = "";//每次只存负责一个广告位Id,换广告位Id就重新new 这个对象

    public void loadAd(String _placementId, IMJSDK_ToponAdListener _toponAdListener) {

        // A null or empty id returns before the listener is stored, so no JSON result is delivered
        // for that call.
        if(TextUtils.isEmpty(_placementId)){
            AppLog.e(TAG, "_placementId不能为空");
            return;
        }

        // The field is read when callbacks fire, so results from an earlier load still in progress
        // go to the newest listener.
        _m_toponAdListener = _toponAdListener;

        // A different id drops the old ad object so that a fresh one is built below for the new
        // placement.
        if (!o_placementId.equals(_placementId)) {
            mRewardVideoAd = null;
            o_placementId = _placementId;
        }

        if (mRewardVideoAd == null) {
            // Uses the Application stored by ToponSdk.initApp as the context.
            mRewardVideoAd = new ATRewardVideoAd(ToponSdk.g_Application, o_placementId);
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    AppLog.i(TAG, "onRewardedVideoAdLoaded");
                    // The loaded status is reported before showAd is called, so the listener sees
                    // 101 ahead of any play events.
                    onToponAdSatusCallBack(RewardVideoToponAdStatus.Topon_AdLoaded, "广告加载成功", null, null);
                    //广告加载成功后， 展示广告
                    showAd();
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    AppLog.e(TAG, "onRewardedVideoAdFailed:" + adError.getFullErrorInfo());
                    onToponAdSatusCallBack(RewardVideoToponAdStatus.Topon_AdFailed, "广告加载失败", null, adError);
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    AppLog.i(TAG, "onRewardedVideoAdPlayStart");
                    onToponAdSatusCallBack(RewardVideoToponAdStatus.Topon_AdPlayStart, "广告播放开始", entity, null);
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    AppLog.i(TAG, "onRewardedVideoAdPlayEnd");
                    onToponAdSatusCallBack(RewardVideoToponAdStatus.Topon_AdPlayEnd, "广告播放结束", entity, null);
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                    AppLog.e(TAG, "onRewardedVideoAdPlayFailed:" + adError.getFullErrorInfo());
                    onToponAdSatusCallBack(RewardVideoToponAdStatus.Topon_AdPlayFailed, "广告播放失败", entity, adError);
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    AppLog.i(TAG, "onRewardedVideoAdClosed");
                    onToponAdSatusCallBack(RewardVideoToponAdStatus.Topon_AdClosed, "广告关闭", entity, null);
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    AppLog.i(TAG, "onReward");
                    onToponAdSatusCallBack(RewardVideoToponAdStatus.Topon_onReward, "用户得到奖励", atAdInfo, null);
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    AppLog.i(TAG, "onRewardedVideoAdPlayClicked");
                    onToponAdSatusCallBack(RewardVideoToponAdStatus.Topon_AdPlayClicked, "用户点击广告", entity, null);
                }
            });
        }



        // Runs on every call, including when the ad object was reused for the same placement.
        mRewardVideoAd.load();
    }

    //topon 结果
    private void onToponAdSatusCallBack(int _status, String _statusName, ATAdInfo _atAdInfo, AdError _adError) {

        /**
         * status 编号 101 加载成功， 100 加载失败不是topon的编号，是本次需求的自定义编号
         */
        Map<String, Object> _tempMap = new HashMap<>();
        // The keys status, statusName and adunit_format are always present. The ad-info keys
        // appear only when the SDK passed an ATAdInfo, and error appears only for failure
        // callbacks or a caught exception.
        _tempMap.put("status", _status);
        _tempMap.put("statusName", _statusName);
        _tempMap.put("adunit_format", "RewardedVideo");

        try {
            if (_atAdInfo != null) {
                _tempMap.put("network_type", _atAdInfo.getAdNetworkType());
                _tempMap.put("network_placement_id", _atAdInfo.getNetworkPlacementId());
                _tempMap.put("publisher_revenue", _atAdInfo.getPublisherRevenue());
                _tempMap.put("currency", _atAdInfo.getCurrency());
                _tempMap.put("adsource_id", _atAdInfo.getAdsourceId());
                _tempMap.put("adunit_id", _atAdInfo.getTopOnPlacementId());
            }

            if (_adError != null) {
                _tempMap.put("error", _adError.getFullErrorInfo());
            }

            if (_m_toponAdListener != null) {
                JSONObject json = new JSONObject(_tempMap);
                //将结果又，json格式回传值
                _m_toponAdListener.onToponAdProcessResult(json.toString());
            }
        } catch (Exception _e) {
            // If reading ad info or building the JSON throws, the exception message is stored
            // under error and the partly filled map is still sent, so the listener gets a result
            // either way.
            _tempMap.put("error", _e.getMessage());
            if (_m_toponAdListener != null) {
                JSONObject json = new JSONObject(_tempMap);
                //将结果又，json格式回传值
                _m_toponAdListener.onToponAdProcessResult(json.toString());
            }
        }
    }

    /**
     * Package-private; it is null until the first loadAd with a non-empty id and is reset to null
     * when the placement changes.
     */
    ATRewardVideoAd mRewardVideoAd;

    //加载完成广告，开启显示广告
    private void showAd() {

        // Guards show: if the ad is not ready when the loaded callback fires, nothing is shown and
        // no further status follows.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(ToponSdk.g_activity);
        }
    }
}
