/*
 * Tests LoginSdk dispatch: channels that cannot log in, malformed JSON, activity results meant for
 * a platform that is absent, and the step reports a guest login posts. Failures come back as
 * onLoginThirdFail replies carrying an err number. The step test counts backend reports before
 * launchMain so that reports from start-up and login are both after the mark.
 */
package com.talvilin.loginlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.app.MgActivityPtr;
import com.talvilin.commonsdk.config.PlatformConfig;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.loginlibrary.unity.LoginUnityMsgManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

import standin.Backend;

public class LoginSdkTest extends AppTestSupport {

    private static int loginFailErr(String json) {
        // Messages are cleared first so that reply() reads the failure from this request.
        UnityPlayer.clearMessages();
        LoginUnityMsgManager.RequestLoginThird(json);
        JsonObject fail = reply("onLoginThirdFail");
        return fail.get("err").getAsInt();
    }

    @Test
    public void channelsThatCannotLogInFailWithSdkErrAndBadJsonWithGameDataError() {
        launchMain();
        // Channels 21, 3 and 8 all fail with err 1 here, without consent. Malformed JSON fails
        // with err 10.
        assertEquals(1, loginFailErr("{\"chanle\":21,\"msgId\":51}"));
        assertEquals(1, loginFailErr("{\"chanle\":3,\"msgId\":52}"));
        assertEquals(1, loginFailErr("{\"chanle\":8,\"msgId\":53}"));
        assertEquals(10, loginFailErr("{chanle"));
    }

    @Test
    public void anActivityResultForAnAbsentPlatformIsDropped() {
        launchMain();
        assertNull(LoginSdk.getInstance().getPlatform(PlatformConfig.PlatformConfigEnum.VK));
        // The test passes only if delivering a null result intent while no VK platform exists
        // throws nothing.
        MgActivityPtr.getInstance().onActivityResult(1, Activity.RESULT_OK, null);
    }

    @Test
    public void loginStepsReachTheBackend() {
        // The count is taken before launchMain because launching posts step reports of its own, as
        // PhonePlatformTest shows.
        int before = Backend.count(URLConfig.g_sdkStepRepostUrl);
        launchMain();
        LoginUnityMsgManager.RequestLoginThird("{\"chanle\":0,\"msgId\":54}");
        reply("onLoginThirdSucc");
        // Each sdkStep call looks for a report with the given step code and extend text after the
        // count, and checks extend again on the report found.
        assertEquals("LoginUnityMsgManager", sdkStep(before, "10101", "LoginUnityMsgManager").get("extend"));
        assertEquals("LoginSdk----NONE", sdkStep(before, "10102", "LoginSdk----NONE").get("extend"));
        assertEquals("LoginSdk-GuestPlatform", sdkStep(before, "10104", "LoginSdk-GuestPlatform").get("extend"));
        assertEquals("LoginSdk-GuestPlatform", sdkStep(before, "10106", "LoginSdk-GuestPlatform").get("extend"));
    }
}
