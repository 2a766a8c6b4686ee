/*
 * Tests the login entry points LoginUnityMsgManager gives Unity: guest, phone, QQ, WeChat and
 * token logins, phone and graph codes, logout, bind and unbind, and account deletion. Each request
 * is sent as Unity sends it, and the reply message named for the outcome is read back as JSON.
 * Many tests start with a guest login and reuse its user_id or token for later calls. Failures
 * from the backend carry its HTTP-like code with err 5, and msgId is echoed on both success and
 * failure.
 */
package com.talvilin.loginlibrary.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.config.PlatformConfig;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.loginlibrary.LoginSdk;
import com.talvilin.loginqq.BaseUiListener;
import com.talvilin.loginqq.QQPlatform;
import com.talvilin.myotheractivity.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;

import java.util.UUID;
import java.util.function.Consumer;

import standin.QQApp;

public class LoginUnityMsgManagerTest extends AppTestSupport {

    /** Clears Unity's replies, makes the call as Unity does and returns the reply named method. */
    private static JsonObject call(Consumer<String> entry, String json, String method) {
        UnityPlayer.clearMessages();
        entry.accept(json);
        return reply(method);
    }

    /**
     * Channel 0 is the guest channel. A guest login gives the user_id and token that several tests
     * below reuse.
     */
    private static JsonObject guestLogin(int msgId) {
        return call(LoginUnityMsgManager::RequestLoginThird, "{\"chanle\":0,\"msgId\":" + msgId + "}", "onLoginThirdSucc");
    }

    /**
     * Throws if the reply lacks the field, so a missing field fails the test as well.
     */
    private static String field(JsonObject reply, String name) {
        return reply.get(name).getAsString();
    }

    @Test
    public void isSdkSupportAnswersForTheChannel() {
        launchMain();
        assertEquals("true", LoginUnityMsgManager.IsSDKSupport("{\"chanle\":0}"));
        assertEquals("false", LoginUnityMsgManager.IsSDKSupport("{\"chanle\":99}"));
        // Malformed JSON answers "false" rather than throwing.
        assertEquals("false", LoginUnityMsgManager.IsSDKSupport("{chanle"));
    }

    @Test
    public void guestLoginGivesTheAccountWithProfileAndMsgIdAndTheSameAccountAgain() {
        launchMain();
        JsonObject first = guestLogin(7);
        assertEquals(7, first.get("msgId").getAsInt());
        String userId = field(first, "user_id");
        assertFalse(field(first, "token").isEmpty());
        assertEquals("Guest", field(first, "firstName"));
        assertEquals("Guest " + userId, field(first, "fullName"));
        assertFalse(field(first, "platformId").isEmpty());

        // A second guest login on the same device gives the same user_id, with the new msgId
        // echoed.
        JsonObject second = guestLogin(8);
        assertEquals(userId, field(second, "user_id"));
        assertEquals(8, second.get("msgId").getAsInt());
    }

    @Test
    public void phoneLoginTakesTheSmsCodeAndRefusesAWrongOne() {
        launchMain();
        JsonObject sent = call(LoginUnityMsgManager::requestPhoneCode, "{\"msgId\":21,\"phone\":\"13800000000\"}", "onPhoneCodeSucc");
        assertEquals(21, sent.get("msgId").getAsInt());
        // The code returned by the phone-code request is the one the login below must present.
        String code = field(sent, "code");

        // ext is a nested JSON string holding phone and code. On success the phone number comes
        // back as platformId.
        JsonObject ok = call(LoginUnityMsgManager::RequestLoginThird, "{\"chanle\":4,\"msgId\":22,\"ext\":\"{\\\"phone\\\":\\\"13800000000\\\",\\\"code\\\":\\\"" + code + "\\\"}\"}", "onLoginThirdSucc");
        assertEquals("Phone", field(ok, "firstName"));
        assertEquals("13800000000", field(ok, "platformId"));

        JsonObject wrong = call(LoginUnityMsgManager::RequestLoginThird, "{\"chanle\":4,\"msgId\":23,\"ext\":\"{\\\"phone\\\":\\\"13800000000\\\",\\\"code\\\":\\\"wrong\\\"}\"}", "onLoginThirdFail");
        // A wrong code fails with code 403 from the backend and err 5.
        assertEquals(403, wrong.get("code").getAsInt());
        assertEquals(5, wrong.get("err").getAsInt());
        assertEquals(23, wrong.get("msgId").getAsInt());
    }

    @Test
    public void graphCodeIsAnswered() {
        launchMain();
        JsonObject sent = call(LoginUnityMsgManager::requestGraphCode, "{\"msgId\":24}", "onGraphCodeSucc");
        assertEquals(24, sent.get("msgId").getAsInt());
        assertFalse(field(sent, "code").isEmpty());
    }

    @Test
    public void phoneLogoutSucceeds() {
        launchMain();
        JsonObject done = call(LoginUnityMsgManager::RequestLogoutThird, "{\"chanle\":4,\"msgId\":25}", "onLogoutThirdSucc");
        assertEquals(25, done.get("msgId").getAsInt());
        assertEquals("NONE", field(done, "sdkErr"));
    }

    @Test
    public void weChatWithoutTheAppFailsWithWechatNone() {
        launchMain();
        // Consent is needed first. Without it channel 8 gives err 1, as LoginSdkTest shows,
        // instead of 8251.
        BaseUnityMsgManager.AgreePrivacyPolicy();
        JsonObject fail = call(LoginUnityMsgManager::RequestLoginThird, "{\"chanle\":8,\"msgId\":26}", "onLoginThirdFail");
        assertEquals(8251, fail.get("err").getAsInt());
    }

    @Test
    public void qqLoginAnswersTheUsersCancelThenApproval() {
        MainActivity main = launchMain();
        BaseUnityMsgManager.AgreePrivacyPolicy();
        // QQApp.install makes QQ available. answerLogin then answers for the user on the main
        // activity: false gives err 8201, and true gives a QQ login.
        QQApp.install();

        LoginUnityMsgManager.RequestLoginThird("{\"chanle\":19,\"msgId\":27}");
        QQApp.answerLogin(main, false);
        assertEquals(8201, reply("onLoginThirdFail").get("err").getAsInt());

        LoginUnityMsgManager.RequestLoginThird("{\"chanle\":19,\"msgId\":28}");
        QQApp.answerLogin(main, true);
        JsonObject ok = reply("onLoginThirdSucc");
        assertEquals("QQ", field(ok, "firstName"));
        assertEquals(28, ok.get("msgId").getAsInt());

        // A reply from QQ that lacks the token and openid ends the login as an error.
        LoginUnityMsgManager.RequestLoginThird("{\"chanle\":19,\"msgId\":29}");
        // Messages are cleared after the request, so the only reply left is the one the listener
        // produces.
        UnityPlayer.clearMessages();
        // The listener is built on the registered QQ platform and given an empty JSON object,
        // which ends the pending login with err 8202.
        new BaseUiListener((QQPlatform) LoginSdk.getInstance().getPlatform(PlatformConfig.PlatformConfigEnum.QQ)).onComplete(new JSONObject());
        assertEquals(8202, reply("onLoginThirdFail").get("err").getAsInt());
    }

    @Test
    public void qqNotInstalledFailsWithQqNone() {
        launchMain();
        BaseUnityMsgManager.AgreePrivacyPolicy();
        // QQ is not installed in this test, so the request fails at once with 8203. Reusing msgId
        // 29 from the other test is harmless because messages are cleared per call.
        JsonObject fail = call(LoginUnityMsgManager::RequestLoginThird, "{\"chanle\":19,\"msgId\":29}", "onLoginThirdFail");
        assertEquals(8203, fail.get("err").getAsInt());
    }

    @Test
    public void loginTalvilinTakesTheGuestTokenAndRefusesABadOne() {
        launchMain();
        JsonObject guest = guestLogin(30);
        String userId = field(guest, "user_id");
        JsonObject ok = call(LoginUnityMsgManager::RequestLoginTalvilin,
                "{\"msgId\":31,\"user_id\":\"" + userId + "\",\"token\":\"" + field(guest, "token") + "\"}", "onLoginTalvilinSucc");
        assertEquals(userId, field(ok, "user_id"));
        assertEquals(31, ok.get("msgId").getAsInt());

        JsonObject bad = call(LoginUnityMsgManager::RequestLoginTalvilin,
                "{\"msgId\":32,\"user_id\":\"" + userId + "\",\"token\":\"bad\"}", "onLoginTalvilinFail");
        assertEquals(401, bad.get("code").getAsInt());
        assertEquals(5, bad.get("err").getAsInt());
        assertEquals(32, bad.get("msgId").getAsInt());
        // Besides the failure reply, no success message may have been sent for the bad token.
        assertTrue(UnityPlayer.getMessages().stream().noneMatch(m -> m[1].equals("onLoginTalvilinSucc")));
    }

    @Test
    public void autoLoginTakesTheTokenAndRefusesABadOne() {
        launchMain();
        JsonObject guest = guestLogin(33);
        // Auto login needs only the token, and gives back the guest's user_id.
        JsonObject ok = call(LoginUnityMsgManager::RequestAutoLogin, "{\"msgId\":34,\"token\":\"" + field(guest, "token") + "\"}", "onLoginTalvilinSucc");
        assertEquals(field(guest, "user_id"), field(ok, "user_id"));

        JsonObject bad = call(LoginUnityMsgManager::RequestAutoLogin, "{\"msgId\":35,\"token\":\"bad\"}", "onLoginTalvilinFail");
        assertEquals(401, bad.get("code").getAsInt());
        assertEquals(5, bad.get("err").getAsInt());
    }

    @Test
    public void bindThenUnbindAThirdPartyId() {
        launchMain();
        String token = field(guestLogin(36), "token");
        // A random openId keeps the binding from clashing with one left by an earlier run on the
        // backend.
        String openId = "qq-open-id-" + UUID.randomUUID();
        String json = "{\"msgId\":37,\"token\":\"" + token + "\",\"chanle\":19,\"platformId\":\"" + openId + "\"}";

        JsonObject bound = call(LoginUnityMsgManager::RequestBind, json, "onBindSucc");
        // The reply's bound object is keyed by channel number as a string, so channel 19 maps to
        // the openId.
        assertEquals(openId, bound.getAsJsonObject("bound").get("19").getAsString());

        JsonObject unbound = call(LoginUnityMsgManager::RequestUnBind, json, "onUnBindSucc");
        assertFalse(unbound.getAsJsonObject("bound").has("19"));

        // Unbinding an id that is no longer bound fails with err 5 and a non-200 code.
        JsonObject again = call(LoginUnityMsgManager::RequestUnBind, json, "onUnBindFail");
        assertEquals(5, again.get("err").getAsInt());
        assertNotEquals(200, again.get("code").getAsInt());
    }

    @Test
    public void deleteThenCancelTheDeletionOnce() {
        launchMain();
        String json = "{\"msgId\":38,\"token\":\"" + field(guestLogin(38), "token") + "\"}";

        // Deletion sets deleted to true and cancelling clears it. Only one cancel succeeds: the
        // second cancel, with the same token, fails.
        assertTrue(call(LoginUnityMsgManager::RequestUserDel, json, "onUserDelSucc").get("deleted").getAsBoolean());
        assertFalse(call(LoginUnityMsgManager::RequestUserCancelDel, json, "onUserCancelDelSucc").get("deleted").getAsBoolean());

        JsonObject again = call(LoginUnityMsgManager::RequestUserCancelDel, json, "onUserCancelDelFail");
        assertEquals(5, again.get("err").getAsInt());
        assertNotEquals(200, again.get("code").getAsInt());
    }
}
