/*
 * Tests the static entry points that Unity calls on BaseUnityMsgManager: SDK re-init, restart,
 * vibration, log switching, IP and country, device id and info, user info, persistent and
 * temporary key-value storage, timestamp checks, language, privacy consent, HTTP GET and exit.
 * Most answers come back as Unity messages, which the inherited reply helper reads as JSON. Some
 * tests change shared global state: the log switch, the default locale, the security manager,
 * external storage state and ANDROID_ID. Tests that change the log switch, locale or security
 * manager restore them in finally blocks so later tests see normal behaviour.
 */
package com.talvilin.commonsdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.report.SDKReportCode;
import com.talvilin.commonsdk.util.AppTimeUtil;
import com.talvilin.loginlibrary.unity.LoginUnityMsgManager;
import com.talvilin.myotheractivity.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Locale;
import java.util.UUID;

public class BaseUnityMsgManagerTest extends AppTestSupport {
    /**
     * The Robolectric application, used for shadows of started activities and system services, and
     * for the content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void reInitSdkRepliesInitSucc() {
        BaseUnityMsgManager.ReInitSDK();
        assertEquals(0, reply("onInitSucc").get("err").getAsInt());
    }

    @Test
    public void reStartAppStartsTheLauncherInANewClearedTask() {
        BaseUnityMsgManager.ReStartApp("");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only these two bits are compared after masking, so any other flags set on the restart
        // intent do not fail the test.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
    }

    @Test
    public void setVibratorVibratesForTheGivenMilliseconds() {
        launchMain();
        BaseUnityMsgManager.setVibrator("200");
        assertEquals(200, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void setLogEnableSwitchesAppLogOffAndOn() {
        String off = "off" + System.nanoTime();
        String on = "on" + System.nanoTime();
        // The try/finally turns logging back on even when an assertion fails; otherwise every
        // later test would run with logging off.
        try {
            BaseUnityMsgManager.SetLogEnable("false");
            // onStepReport is used only because it logs the uid under the SDKReportManager tag,
            // which logged() looks for.
            BaseUnityMsgManager.onStepReport("{\"uid\":\"" + off + "\"}");
            assertFalse(logged(off));
            BaseUnityMsgManager.SetLogEnable("true");
            BaseUnityMsgManager.onStepReport("{\"uid\":\"" + on + "\"}");
            assertTrue(logged(on));
        } finally {
            BaseUnityMsgManager.SetLogEnable("true");
        }
    }

    private static boolean logged(String text) {
        // Reads the Robolectric captured log for the SDKReportManager tag and checks whether any
        // message contains text.
        return ShadowLog.getLogsForTag("SDKReportManager").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void requestIpAndNationRepliesTheBackendsIpAndCity() {
        // The lambda returns a non-null value only once both globals hold the backend's answer.
        // RequsetIPAndNation is called after that, so its replies can be compared with fixed
        // values.
        await("the ip and city", () -> "127.0.0.1".equals(ParameterConfig.g_ip) && "Localhost".equals(ParameterConfig.g_country) ? "" : null);
        BaseUnityMsgManager.RequsetIPAndNation();
        assertEquals("127.0.0.1", reply("onGetIPAdress").get("ipData").getAsString());
        assertEquals("Localhost", reply("onGetCountryInfo").get("countryData").getAsString());
    }

    @Test
    public void deviceIdIsStableAndDeviceInfoNamesOperatorAndNetwork() {
        String id = BaseUnityMsgManager.onGetDeviceId();
        // Calling twice without any change in between must give the same id.
        assertEquals(id, BaseUnityMsgManager.onGetDeviceId());

        // The operator is set on the shadow before getDeviceInfo so that the info reports it.
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperator("46001");
        JsonObject info = JsonParser.parseString(BaseUnityMsgManager.getDeviceInfo()).getAsJsonObject();
        assertEquals("46001", info.get("netOperatorNumber").getAsString());
        assertEquals("MOBILE", info.get("netType").getAsString());
    }

    @Test
    public void updateUserInfoSetsTheUserId() {
        String userId = "user-" + System.nanoTime();
        BaseUnityMsgManager.updateUserInfo("{\"user_id\":\"" + userId + "\"}");
        assertEquals(userId, ParameterConfig.g_initInfo.user_id);
    }

    @Test
    public void dataEverIsSavedToFilesAndReadBack() {
        // Mounted external storage with a registered directory makes SaveDataEver take the
        // external-storage path. The next test covers the removed case.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sd0");
        String key = "k" + System.nanoTime();
        // The escaped \n puts a real newline into the value, so the read-back check also covers
        // multi-line text.
        BaseUnityMsgManager.SaveDataEver("{\"msgId\":3,\"key\":\"" + key + "\",\"value\":\"level 7\\nboss 2\"}");
        JsonObject saved = reply("onSaveData");
        assertEquals("NONE", saved.get("sdkErr").getAsString());
        assertEquals(3, saved.get("msgId").getAsInt());

        BaseUnityMsgManager.GetDataEver("{\"msgId\":4,\"key\":\"" + key + "\"}");
        JsonObject got = reply("onGetData");
        assertEquals("NONE", got.get("sdkErr").getAsString());
        assertEquals(4, got.get("msgId").getAsInt());
        assertEquals("level 7\nboss 2", got.get("msg").getAsString());

        // Old onGetData replies are cleared so that reply() returns the answer to this lookup and
        // not the earlier successful one.
        UnityPlayer.clearMessages();
        BaseUnityMsgManager.GetDataEver("{\"msgId\":5,\"key\":\"missing" + key + "\"}");
        assertEquals("External_Load", reply("onGetData").get("sdkErr").getAsString());
        // A key holding "../" is refused with External_Save, and the reply still echoes msgId 6.
        BaseUnityMsgManager.SaveDataEver("{\"msgId\":6,\"key\":\"../" + key + "\",\"value\":\"x\"}");
        JsonObject refused = reply("onSaveData");
        assertEquals("External_Save", refused.get("sdkErr").getAsString());
        assertEquals(6, refused.get("msgId").getAsInt());
    }

    @Test
    public void dataEverGoesToAppFilesWithoutExternalStorage() {
        // With external storage removed, saving and loading still succeed by falling back to app
        // files, as the test name says.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        BaseUnityMsgManager.SaveDataEver("{\"msgId\":3,\"key\":\"kept\",\"value\":\"level 8\"}");
        assertEquals("NONE", reply("onSaveData").get("sdkErr").getAsString());
        BaseUnityMsgManager.GetDataEver("{\"msgId\":4,\"key\":\"kept\"}");
        assertEquals("level 8", reply("onGetData").get("msg").getAsString());
    }

    @Test
    public void dataTempIsSavedToPreferencesAndReadBack() {
        String key = "k" + System.nanoTime();
        BaseUnityMsgManager.SaveDataTemp("{\"msgId\":3,\"key\":\"" + key + "\",\"value\":\"7\"}");
        JsonObject saved = reply("onSaveData");
        assertEquals("NONE", saved.get("sdkErr").getAsString());
        assertEquals(3, saved.get("msgId").getAsInt());

        BaseUnityMsgManager.GetDataTemp("{\"msgId\":4,\"key\":\"" + key + "\"}");
        JsonObject got = reply("onGetData");
        assertEquals("NONE", got.get("sdkErr").getAsString());
        assertEquals(4, got.get("msgId").getAsInt());
        assertEquals("7", got.get("msg").getAsString());
    }

    @Test
    public void isTimeStampOutComparesWithTheSdkTime() {
        assertTrue(BaseUnityMsgManager.IsTimeStampOut(String.valueOf(AppTimeUtil.getTime() - 60)));
        assertFalse(BaseUnityMsgManager.IsTimeStampOut(String.valueOf(AppTimeUtil.getTime() + 60)));
        assertFalse(BaseUnityMsgManager.IsTimeStampOut("soon"));
        assertEquals("External_Save", reply("onGetData").get("sdkErr").getAsString());
    }

    @Test
    public void systemLanguageIsTheDevicesLanguage() {
        // The default locale is JVM-wide, so it is saved first and restored in finally for later
        // tests.
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            assertEquals("de", BaseUnityMsgManager.GetSysteLanguage());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void agreePrivacyPolicyOpensQqAndWeChatAndUsesTheAndroidId() {
        launchMain();
        // Before consent, channels 19 and 8 are not supported. After AgreePrivacyPolicy both are.
        assertEquals("false", LoginUnityMsgManager.IsSDKSupport("{\"chanle\":19}"));
        assertEquals("false", LoginUnityMsgManager.IsSDKSupport("{\"chanle\":8}"));
        String before = BaseUnityMsgManager.onGetDeviceId();
        // ANDROID_ID is set before consent so the device id computed during AgreePrivacyPolicy can
        // come from it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        BaseUnityMsgManager.AgreePrivacyPolicy();

        assertEquals("true", LoginUnityMsgManager.IsSDKSupport("{\"chanle\":19}"));
        assertEquals("true", LoginUnityMsgManager.IsSDKSupport("{\"chanle\":8}"));
        // UUID.nameUUIDFromBytes gives a name-based id from the ANDROID_ID bytes. The id before
        // consent must differ from it, and afterwards both onGetDeviceId and g_sdkUdid must equal
        // it.
        String expected = UUID.nameUUIDFromBytes("a1b2c3d4".getBytes()).toString();
        assertNotEquals(expected, before);
        assertEquals(expected, BaseUnityMsgManager.onGetDeviceId());
        assertEquals(expected, ParameterConfig.g_sdkUdid);
    }

    @Test
    public void requestHttpGetRepliesTheBackendsAnswer() {
        // The backend at g_checkUrl answers with the path and query it received. The result object
        // in the reply therefore shows that the URL was sent unchanged.
        BaseUnityMsgManager.RequestHttpGet("{\"url\":\"" + URLConfig.g_checkUrl + "/some/path?x=1\"}");
        JsonObject asked = reply("onRequestHttpGet").getAsJsonObject("result");
        assertEquals("/some/path", asked.get("path").getAsString());
        assertEquals("x=1", asked.get("query").getAsString());
    }

    @Test
    public void requestHttpGetWithABadUrlSendsACatchErrorStepReport() {
        BaseUnityMsgManager.RequestHttpGet("{\"url\":\"no url\"}");
        // A string that is not a URL makes the call fail inside the SDK. That failure shows up as
        // a catch-error step report whose text starts with the method name.
        sdkStep(0, SDKReportCode.g_sSDKCatchError, "RequestHttpGet:");
    }

    @Test
    public void exitAppEndsTheProcessWithStatusZero() {
        // A security manager is installed so that System.exit can be observed instead of ending
        // the test JVM. The old manager is restored in finally.
        SecurityManager old = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allows every other permission check, so installing the manager does not break
            // ordinary calls made while it is active.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // Records the exit status and throws, which stops the exit. That is why ExitApp is
                // expected to throw rather than return.
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            BaseUnityMsgManager.ExitApp();
            fail("ExitApp returned");
        } catch (SecurityException expected) {
            assertEquals(0, status[0]);
        } finally {
            System.setSecurityManager(old);
        }
    }

    @Test
    public void replyHelpersAddFieldsToJsonObjectsOnly() {
        // addMsgId returns non-object input such as "[1]" unchanged. addParam and addMsgData
        // return "" for it instead. addParam stores the number 5 as the string "5".
        assertEquals("{\"a\":1,\"msgId\":5}", BaseUnityMsgManager.addMsgId("{\"a\":1}", 5));
        assertEquals("[1]", BaseUnityMsgManager.addMsgId("[1]", 5));
        assertEquals("{\"n\":\"5\"}", BaseUnityMsgManager.addParam("{}", "n", 5));
        assertEquals("", BaseUnityMsgManager.addParam("[1]", "n", 5));
        assertEquals("{\"msg\":\"v\"}", BaseUnityMsgManager.addMsgData("{}", "msg", "v"));
        assertEquals("", BaseUnityMsgManager.addMsgData("text", "msg", "v"));
    }
}
