package com.talvilin.topon;

/**
 * Custom codes 100 to 107 are sent as "status". Keep them matching the list in ToponUnityManager.
 */
interface RewardVideoToponAdStatus {
        //Topon 激励视频 

        //播放完成
        int Topon_AdPlayEnd = 103;

        //关闭广告
        int Topon_AdClosed = 105;
        //广告加载成功
        int Topon_AdLoaded = 101;

        //播放出错
        int Topon_AdPlayFailed = 104;
        //广告加载失败
        int Topon_AdFailed = 100;
        //播放开始
        int Topon_AdPlayStart = 102;

        //播放回调 onReward 标识,用户奖励
        int Topon_onReward = 107;

        //用户点击广告
        int Topon_AdPlayClicked = 106;

}
