// Stand-in for TopOn's ATRewardVideoAd: loads once ATSDK was initialised and
// "plays" a placeholder ad by reporting start, end, reward and close at once.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Calls the listener before returning; TopOn loads over the network and reports later.
     */
    public void load() {
        if (!ATSDK.isInitialised()) {
            ready = false;
            if (listener != null) {
                listener.onRewardedVideoAdFailed(new AdError("2001", "ATSDK not initialised, placement " + placementId));
            }
            return;
        }
        ready = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId);
        if (!ready) {
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4001", "no ad ready, placement " + placementId), info);
            }
            return;
        }
        ready = false;
        // All four fire at once with no playback; TopOn spaces them over the video.
        if (listener != null) {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        }
    }
}
