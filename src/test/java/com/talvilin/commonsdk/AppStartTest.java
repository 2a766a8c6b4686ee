package com.talvilin.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.app.UnityApp;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestSupport {

    @Test
    public void startReadsTheManifestReportsAndAsksForTheIp() {
        assertEquals(0, UnityApp.getUnityApp().getInitSucc().getErrorCode());
        assertEquals("2001", ParameterConfig.g_initInfo.game_id);
        sdkStep(0, "10002", "");
        await("the ip", () -> "127.0.0.1".equals(ParameterConfig.g_ip) ? ParameterConfig.g_ip : null);

        BaseUnityMsgManager.MSDKInit("");
        assertEquals(0, reply("onInitSucc").get("err").getAsInt());
    }

    @Test
    public void initWithoutSecretFailsWithConfigError() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.remove("secret");

        BaseUnityMsgManager.ReInitSDK();

        assertEquals(2, reply("onInitFail").get("err").getAsInt());
    }
}
