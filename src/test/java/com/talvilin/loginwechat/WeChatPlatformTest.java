/*
 * Drives WeChatPlatform's failure paths after Unity has started a real third-party login. It
 * checks how WeChat error codes map to the SDK's own err values, and that an auth response whose
 * state does not match the pending request is refused before the backend is asked.
 */
package com.talvilin.loginwechat;

import static org.junit.Assert.assertEquals;

import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.loginlibrary.config.LoginUrl;
import com.talvilin.loginlibrary.unity.LoginUnityMsgManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import standin.Backend;
import standin.WeChatApp;

public class WeChatPlatformTest extends AppTestSupport {

    /**
     * The order matters: consent comes after MainActivity exists, and WeChatApp.install comes
     * before RequestLoginThird with chanle 8, the WECHAT channel in Backend's constants. The
     * singleton returned is the one that request set going.
     */
    private static WeChatPlatform loginStarted() {
        launchMain();
        BaseUnityMsgManager.AgreePrivacyPolicy();
        WeChatApp.install();
        LoginUnityMsgManager.RequestLoginThird("{\"chanle\":8,\"msgId\":71}");
        return WeChatPlatform.Companion.getWeChatPlatform();
    }

    private static int failErr() {
        return reply("onLoginThirdFail").get("err").getAsInt();
    }

    @Test
    public void weChatErrorCodesMapToLoginErrors() {
        WeChatPlatform platform = loginStarted();
        int[][] cases = {{-2, 8253}, {-4, 8252}, {-1, 8254}};
        for (int[] c : cases) {
            // Cleared on every round so that failErr sees only this case's reply. -2 maps to the
            // same 8253 that WXEntryActivityTest expects for a cancelled login.
            UnityPlayer.clearMessages();
            platform.weChatLoginError(c[0]);
            assertEquals("wx errCode " + c[0], c[1], failErr());
        }
    }

    @Test
    public void aResponseToAnotherRequestIsRefused() {
        WeChatPlatform platform = loginStarted();
        int before = Backend.count(LoginUrl.g_checkUrlWeChatLogin);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "ostranger.0123";
        resp.state = "not-the-last-request";
        // The state differs from the one the login request made, so the platform fails with 8254
        // and never posts the code. The unchanged Backend count below proves it was never posted.
        platform.requestWeChatLogin(resp);

        assertEquals(8254, failErr());
        assertEquals(before, Backend.count(LoginUrl.g_checkUrlWeChatLogin));
    }
}
