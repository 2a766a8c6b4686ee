/*
 * Tests what application start does with the manifest meta-data, and how init reacts when entries
 * are missing or debug mode is on. metaData edits the meta-data bundle of the installed package in
 * place, and ReInitSDK reads it again. So each test changes keys first and reinitialises after; a
 * failed init surfaces as onInitFail with err 2.
 */
package com.talvilin.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.app.UnityApp;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.loginlibrary.unity.LoginUnityMsgManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestSupport {

    @Test
    public void startReadsTheManifestReportsAndAsksForTheIp() {
        // The application object already started before the test began, so init has already run
        // with game_id taken from the manifest.
        assertEquals(0, UnityApp.getUnityApp().getInitSucc().getErrorCode());
        assertEquals("2001", ParameterConfig.g_initInfo.game_id);
        // Waits for step report 10002 from this device, with any extend, and then for the IP
        // lookup to set g_ip.
        sdkStep(0, "10002", "");
        await("the ip", () -> "127.0.0.1".equals(ParameterConfig.g_ip) ? ParameterConfig.g_ip : null);

        // MSDKInit after a successful start answers onInitSucc with err 0.
        BaseUnityMsgManager.MSDKInit("");
        assertEquals(0, reply("onInitSucc").get("err").getAsInt());
    }

    private static Bundle metaData() {
        // This is the installed package's own info, so edits to the bundle are seen by any code
        // that reads meta-data afterwards.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
    }

    @Test
    public void initWithoutSecretFailsWithConfigErrorAndTheAppStillStarts() {
        Bundle meta = metaData();
        meta.remove("secret");
        // As in a fresh process, no URL has been read from the manifest: the start's ping round,
        // still in flight, reads the URL keys again, so they go too.
        for (String key : new String[]{"checkUrl_0", "getip_url_0", "checkPayUrl_0"}) {
            meta.remove(key);
        }
        // The URL fields already set by the start are emptied too, so no leftover value can take
        // the place of the removed keys.
        URLConfig.g_checkUrl = URLConfig.g_getIpUrl = URLConfig.g_checkPayUrl = "";

        // Init fails on the missing secret, yet the activity still launches afterwards.
        BaseUnityMsgManager.ReInitSDK();
        launchMain();

        assertEquals(2, reply("onInitFail").get("err").getAsInt());
        // After the failed init, the IP request still reaches Unity as onGetIPAdress and a
        // third-party login still fails with its msgId, so calls keep answering instead of
        // hanging.
        BaseUnityMsgManager.RequsetIPAndNation();
        reply("onGetIPAdress");
        LoginUnityMsgManager.RequestLoginThird("{\"chanle\":0,\"msgId\":91}");
        assertEquals(91, reply("onLoginThirdFail").get("msgId").getAsInt());
    }

    @Test
    public void initWithoutTheCheckUrlFailsWithConfigErrorOnly() {
        // Only checkUrl_0 goes; the secret and the other URLs stay, so init fails on that key
        // alone.
        metaData().remove("checkUrl_0");

        BaseUnityMsgManager.ReInitSDK();

        assertEquals(2, reply("onInitFail").get("err").getAsInt());
        assertTrue(UnityPlayer.getMessages().stream().noneMatch(m -> m[1].equals("onInitSucc")));
    }

    @Test
    public void debugOpenTakesEveryValueFromTheDebugKeys() {
        // The start's ping round, until its thread ends and its reply is in, would write the
        // release URLs over the debug ones.
        await("the start's ping round", () -> MGP.isPingOver && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(MGP.class.getName() + "$")) ? true : null);
        // By this point isPingOver is set and no live thread's class is nested in MGP (matched by
        // the MGP$ name prefix), so nothing from the start can overwrite the values that follow.
        Bundle meta = metaData();
        // DEBUG_OPEN true makes init take each value from its debug_ key; every debug key the
        // assertions check is set here.
        meta.putBoolean("DEBUG_OPEN", true);
        meta.putInt("debug_app_id", 1002);
        meta.putInt("debug_game_id", 2002);
        meta.putInt("debug_app_ip_id", 3002);
        meta.putString("debug_secret", "debug-secret");
        meta.putString("debug_ipsecret", "debug-ipsecret");
        meta.putString("debug_mj_report_url", "http://localhost:18631");
        meta.putString("debug_checkUrl_0", "http://localhost:18631");
        meta.putString("debug_getip_url_0", "http://localhost:18631/api/common/ip");

        BaseUnityMsgManager.ReInitSDK();

        assertEquals(0, reply("onInitSucc").get("err").getAsInt());
        // The ids are put in as ints but read back as strings.
        assertEquals("1002", ParameterConfig.g_initInfo.app_id);
        assertEquals("2002", ParameterConfig.g_initInfo.game_id);
        assertEquals("3002", ParameterConfig.g_app_ip_id);
        assertEquals("debug-secret", ParameterConfig.g_secret);
        assertEquals("debug-ipsecret", ParameterConfig.g_ipSecret);
        assertEquals("http://localhost:18631", URLConfig.g_traceurl);
        assertEquals("http://localhost:18631", URLConfig.g_checkUrl);
        assertEquals("http://localhost:18631/api/common/ip", URLConfig.g_getIpUrl);
    }
}
