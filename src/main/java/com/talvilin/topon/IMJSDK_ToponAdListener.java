/*
 * Callback that receives each rewarded-video ad event as a JSON string.
 */
package com.talvilin.topon;

public interface IMJSDK_ToponAdListener {

    //插屏激励视频播放的反馈状态
    void onToponAdProcessResult(String _result);
}
