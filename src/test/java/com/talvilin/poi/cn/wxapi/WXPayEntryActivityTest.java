/*
 * Tests WeChat Pay from Unity's RequestPay to the answer through WXPayEntryActivity. The order is
 * posted to Backend's recharge path, and the PayReq is read back from the intent started toward
 * WeChatApp's package. WeChatApp's answer then becomes onPayFail or onPaySucc. A cancelled payment
 * is followed by a paid one to show the first does not block the second.
 */
package com.talvilin.poi.cn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.talvilin.AppTestSupport;
import com.talvilin.commonpay.config.PayUrl;
import com.talvilin.commonpay.unity.PayUnityMsgManager;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.Backend;
import standin.WeChatApp;

public class WXPayEntryActivityTest extends AppTestSupport {

    /** Orders through the backend, waits for the request to WeChat and returns it. */
    private static PayReq payThroughWeChat(int msgId, String appOrderId) {
        // Counted first so that posted picks out this call's order among earlier recharge POSTs.
        int before = Backend.count(PayUrl.g_checkUrlRecharge);
        PayUnityMsgManager.RequestPay("{\"chanle\":8,\"msgId\":" + msgId + ",\"app_order_id\":\"" + appOrderId
                + "\",\"product_id\":\"gems_60\",\"amount\":6.0,\"amount_type\":\"CNY\"}");
        Map<String, String> order = posted(PayUrl.g_checkUrlRecharge, before, r -> true);
        assertEquals(appOrderId, order.get("app_order_id"));
        // Polled because the intent to WeChat is started only after the order reply arrives.
        // peekNextStartedActivity leaves it queued rather than taking it.
        Intent request = await("the pay request to WeChat", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && WeChatApp.PACKAGE.equals(next.getComponent().getPackageName()) ? next : null;
        });
        PayReq pay = new PayReq();
        // The PayReq fields, prepayId among them, are rebuilt from the intent's extras.
        pay.fromBundle(request.getExtras());
        return pay;
    }

    @Test
    public void weChatPayAnswerReachesUnity() throws Exception {
        launchMain();
        BaseUnityMsgManager.AgreePrivacyPolicy();
        WeChatApp.install();

        payThroughWeChat(31, "wx-order-cancelled");
        WeChatApp.answer();
        JsonObject fail = reply("onPayFail");
        // Without setNextPayPaid, WeChatApp's answer carries code -2, which Unity receives as err
        // 6001.
        assertEquals(6001, fail.get("err").getAsInt());
        assertEquals(-2, fail.get("code").getAsInt());
        assertEquals(31, fail.get("msgId").getAsInt());

        // the cancelled payment no longer blocks the next one
        UnityPlayer.clearMessages();
        PayReq pay = payThroughWeChat(32, "wx-order-paid");
        WeChatApp.setNextPayPaid();
        WeChatApp.answer();
        JsonObject paid = reply("onPaySucc");
        assertEquals(200, paid.get("code").getAsInt());
        assertEquals("wx-order-paid", paid.get("app_order_Id").getAsString());
        String mjOrderId = paid.get("mj_order_id").getAsString();
        // Backend builds prepayid as "wx", then the order id, then random hex. So the mj_order_id
        // Unity gets must directly follow "wx" in the prepayId sent to WeChat.
        assertTrue(mjOrderId, !mjOrderId.isEmpty() && pay.prepayId.startsWith("wx" + mjOrderId));
        // The amount and currency come back as sent in RequestPay, the amount as the string 6.0.
        assertEquals("6.0", paid.get("payment").getAsString());
        assertEquals("CNY", paid.get("payment_code").getAsString());
    }
}
