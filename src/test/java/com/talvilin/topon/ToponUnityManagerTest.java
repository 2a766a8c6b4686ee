/*
 * Checks the reward-video flow that Unity drives through ToponUnityManager. Each step is reported
 * to Unity as an onToponAdProcessResult message, and the test collects their statuses in order.
 * After topon_initSDK, a load must report 101, 102, 103, 107 and 105, all for the RewardedVideo
 * format, and every reply after the first names the placement.
 */
package com.talvilin.topon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.anythink.core.api.ATSDK;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvilin.AppTestSupport;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ToponUnityManagerTest extends AppTestSupport {

    private static final String PLACEMENT = "b62b013be04c6b";

    /**
     * Keeps only ad-process messages; message[1] is the method name and message[2] its JSON
     * payload.
     */
    private static List<JsonObject> adReplies() {
        List<JsonObject> replies = new ArrayList<>();
        for (String[] message : UnityPlayer.getMessages()) {
            if (message[1].equals("onToponAdProcessResult")) {
                replies.add(JsonParser.parseString(message[2]).getAsJsonObject());
            }
        }
        return replies;
    }

    @Test
    public void rewardVideoLoadsPlaysAndRewardsAfterInit() {
        launchMain();
        // ATSDK's init is static: a load before it can only be seen if no earlier test initialised it
        if (!ATSDK.isInitialised()) {
            ToponUnityManager.topon_loadRewardVideoAd(PLACEMENT);
            assertEquals(100, adReplies().get(0).get("status").getAsInt());
            UnityPlayer.clearMessages();
        }

        ToponUnityManager.topon_initSDK();
        ToponUnityManager.topon_loadRewardVideoAd(PLACEMENT);

        List<JsonObject> replies = adReplies();
        int[] statuses = new int[replies.size()];
        for (int i = 0; i < statuses.length; i++) {
            statuses[i] = replies.get(i).get("status").getAsInt();
            assertEquals("RewardedVideo", replies.get(i).get("adunit_format").getAsString());
        }
        assertArrayEquals(new int[]{101, 102, 103, 107, 105}, statuses);
        // The first reply is skipped, so it need not carry adunit_id.
        for (JsonObject played : replies.subList(1, replies.size())) {
            assertEquals(PLACEMENT, played.get("adunit_id").getAsString());
        }
    }
}
