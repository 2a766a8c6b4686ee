/*
 * Exercises the payment entry points that Unity calls, against the Backend and the Alipay and
 * WeChat classes of the test build, judging outcomes only by the messages sent to Unity. Each test
 * launches the main activity and, where a payment has to proceed, agrees to the privacy policy
 * first. The cases cover which channels this build supports, an Alipay failure and success,
 * refusing a second payment while one is pending, product and subscription calls on an absent
 * platform or with bad JSON, routing refusals, and order failures from the server or the network.
 */
package com.talvilin.commonpay.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvilin.AppTestSupport;
import com.talvilin.commonpay.config.PayUrl;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import standin.Backend;
import standin.WeChatApp;

public class PayUnityMsgManagerTest extends AppTestSupport {

    private static void payWithAli(int msgId, String appOrderId) {
        // The request JSON is built by hand: chanle 9 is the channel these tests pay through with
        // Alipay, with a fixed product and 6.0 CNY. Only msgId and app_order_id vary between
        // calls.
        PayUnityMsgManager.RequestPay("{\"chanle\":9,\"msgId\":" + msgId + ",\"app_order_id\":\"" + appOrderId
                + "\",\"product_id\":\"gems_60\",\"amount\":6.0,\"amount_type\":\"CNY\"}");
    }

    /** The first reply under method that carries this msgId. */
    private static JsonObject reply(String method, int msgId) {
        // Unlike the inherited reply, a message here also needs a matching msgId, so the replies
        // to two overlapping payments can be told apart; every message body must parse as a JSON
        // object.
        return await(method + " for msgId " + msgId, () -> {
            for (String[] message : UnityPlayer.getMessages()) {
                JsonObject json = JsonParser.parseString(message[2]).getAsJsonObject();
                if (message[1].equals(method) && json.has("msgId") && json.get("msgId").getAsInt() == msgId) {
                    return json;
                }
            }
            return null;
        });
    }

    @Test
    public void isSDKSupportTellsThePlatformsOfThisBuild() {
        launchMain();
        BaseUnityMsgManager.AgreePrivacyPolicy();

        // 9 and 8 are the channels this build carries and 1 is not; JSON that does not parse also
        // gives false instead of throwing.
        assertEquals("true", PayUnityMsgManager.IsSDKSupport("{\"chanle\":9}"));
        assertEquals("true", PayUnityMsgManager.IsSDKSupport("{\"chanle\":8}"));
        assertEquals("false", PayUnityMsgManager.IsSDKSupport("{\"chanle\":1}"));
        assertEquals("false", PayUnityMsgManager.IsSDKSupport("{chanle"));
    }

    @Test
    public void alipayAnswerReachesUnity() {
        launchMain();
        BaseUnityMsgManager.AgreePrivacyPolicy();

        // Without setNextPaidForTest the payment ends unpaid, and the failure carries the
        // request's msgId back so Unity can match it to its call.
        payWithAli(41, "ali-order-unpaid");
        JsonObject fail = reply("onPayFail");
        assertEquals(5001, fail.get("err").getAsInt());
        assertEquals(6001, fail.get("code").getAsInt());
        assertEquals(41, fail.get("msgId").getAsInt());

        // Clearing makes reply find the success message rather than the earlier failure.
        UnityPlayer.clearMessages();
        PayTask.setNextPaidForTest();
        payWithAli(42, "ali-order-paid");
        JsonObject paid = reply("onPaySucc");
        assertEquals(200, paid.get("code").getAsInt());
        // The success echoes the app order id, the amount and the currency; the key is spelled
        // app_order_Id, with a capital I.
        assertEquals("ali-order-paid", paid.get("app_order_Id").getAsString());
        assertEquals("6.0", paid.get("payment").getAsString());
        assertEquals("CNY", paid.get("payment_code").getAsString());
        // the backend's order id, as the backend put it into the order Alipay paid
        String mjOrderId = paid.get("mj_order_id").getAsString();
        // The result must contain the backend's order id followed by this app order id, which ties
        // the paid order to the one the backend created. The empty check stops an empty id from
        // matching an empty out_trade_no.
        assertTrue(paid.get("result").getAsString(), !mjOrderId.isEmpty()
                && paid.get("result").getAsString().contains("out_trade_no=" + mjOrderId + "&app_order_id=ali-order-paid"));
    }

    @Test
    public void secondPayWhileAlipayIsInFlightIsRefused() {
        launchMain();
        BaseUnityMsgManager.AgreePrivacyPolicy();

        payWithAli(51, "ali-order-first");
        // While the first payment is pending, channel 9 reports as unavailable and a second
        // request fails at once with err 11.
        assertEquals("false", PayUnityMsgManager.IsSDKSupport("{\"chanle\":9}"));
        payWithAli(52, "ali-order-second");
        assertEquals(11, reply("onPayFail", 52).get("err").getAsInt());

        // Once the first payment ends with its own failure, channel 9 is available again.
        assertEquals(5001, reply("onPayFail", 51).get("err").getAsInt());
        assertEquals("true", PayUnityMsgManager.IsSDKSupport("{\"chanle\":9}"));
    }

    @Test
    public void productSubscribeAndCancelReportAbsentPlatformAndBadJson() {
        launchMain();

        // Channel 1 is absent from this build, so all three calls fail with sdkErr SDK_ERR instead
        // of reaching a platform.
        PayUnityMsgManager.RequestProductsInfo("{\"chanle\":1,\"msgId\":61}");
        PayUnityMsgManager.RequestSubscribe("{\"chanle\":1,\"msgId\":62}");
        PayUnityMsgManager.CancelSubscribe("{\"chanle\":1,\"msgId\":63}");
        assertEquals("SDK_ERR", reply("onGetProductFail").get("sdkErr").getAsString());
        assertEquals("SDK_ERR", reply("onSubscribeFail").get("sdkErr").getAsString());
        assertEquals("SDK_ERR", reply("onCancelSubscribeFail").get("sdkErr").getAsString());

        UnityPlayer.clearMessages();
        // JSON that cannot be parsed fails with err 10 for all three calls, so these replies are
        // matched by method name only.
        PayUnityMsgManager.RequestProductsInfo("{chanle");
        PayUnityMsgManager.RequestSubscribe("{chanle");
        PayUnityMsgManager.CancelSubscribe("{chanle");
        assertEquals(10, reply("onGetProductFail").get("err").getAsInt());
        assertEquals(10, reply("onSubscribeFail").get("err").getAsInt());
        assertEquals(10, reply("onCancelSubscribeFail").get("err").getAsInt());
    }

    @Test
    public void payRoutingRefusesUnknownAndAbsentChannelsAndWeChatBeforeConsent() {
        launchMain();
        // The order count is taken first so that the end can show no new recharge order was
        // placed.
        int orders = Backend.count(PayUrl.g_checkUrlRecharge);

        // An unknown channel (99) and a channel absent from this build (1) both fail with err 1.
        PayUnityMsgManager.RequestPay("{\"chanle\":99,\"msgId\":81}");
        assertEquals(1, reply("onPayFail", 81).get("err").getAsInt());
        PayUnityMsgManager.RequestPay("{\"chanle\":1,\"msgId\":82}");
        assertEquals(1, reply("onPayFail", 82).get("err").getAsInt());

        UnityPlayer.clearMessages();
        // Even with WeChat installed, a payment before AgreePrivacyPolicy fails, and the unchanged
        // count shows it failed before any order reached the backend.
        WeChatApp.install();
        PayUnityMsgManager.RequestPay("{\"chanle\":8,\"msgId\":83,\"app_order_id\":\"wx-early\",\"product_id\":\"gems_60\",\"amount\":6.0}");
        reply("onPayFail");
        assertEquals(orders, Backend.count(PayUrl.g_checkUrlRecharge));
    }

    @Test
    public void orderRefusedByTheServerOrUnreachableFailsWithPhpMsgError() {
        launchMain();
        BaseUnityMsgManager.AgreePrivacyPolicy();

        // The token bad makes the backend refuse the order: err 5, the server's 401 in code, and
        // its message at the end of msg.
        PayUnityMsgManager.RequestPay("{\"chanle\":9,\"msgId\":91,\"app_order_id\":\"ali-bad-token\",\"product_id\":\"gems_60\","
                + "\"amount\":6.0,\"token\":\"bad\"}");
        JsonObject refused = reply("onPayFail", 91);
        assertEquals(5, refused.get("err").getAsInt());
        assertEquals(401, refused.get("code").getAsInt());
        assertTrue(refused.get("msg").getAsString(), refused.get("msg").getAsString().endsWith("comErr:bad token"));

        // With the check URL pointed at loopback port 1, the order request cannot get an answer;
        // that also gives err 5, and code 0 because no HTTP status came back.
        URLConfig.g_checkUrl = "http://127.0.0.1:1";
        payWithAli(92, "ali-no-network");
        JsonObject offline = reply("onPayFail", 92);
        assertEquals(5, offline.get("err").getAsInt());
        assertEquals(0, offline.get("code").getAsInt());
        // A failed order leaves channel 9 free again.
        assertEquals("true", PayUnityMsgManager.IsSDKSupport("{\"chanle\":9}"));
    }
}
