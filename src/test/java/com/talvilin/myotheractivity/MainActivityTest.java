/*
 * Checks MainActivity as the host of the Unity player under Robolectric. Launching it puts a
 * UnityPlayer first in the content view, registers the activity with LoginSdk and
 * BaseUnityMsgManager, and sends an ip request. Unity's static permission and settings calls act
 * on that activity. A rotation keeps both the instance and the consent, and focus loss and
 * destruction are passed on to the player. Grants are changed through the application's shadow.
 * answerTheSystemsRequest completes a pending system request by calling onRequestPermissionsResult
 * with what Robolectric recorded.
 */
package com.talvilin.myotheractivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.ViewGroup;

import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.loginlibrary.unity.LoginUnityMsgManager;
import com.talvilin.loginlibrary.LoginSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;

import standin.Backend;

public class MainActivityTest extends AppTestSupport {
    private static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * Unity's JSON argument for CheckPermission, whose permissions field holds the single camera
     * permission.
     */
    private static final String CAMERA_JSON = "{\"permissions\":\"" + CAMERA + "\"}";

    @Test
    public void launchHostsUnityRegistersTheSdksAndRefreshesTheTime() {
        String ipPath = URI.create(URLConfig.g_getIpUrl).getPath();
        String udid = ParameterConfig.g_sdkUdid;
        // The start's own ip request is done once its activation report has arrived.
        posted(URLConfig.g_activateReportUrl, 0, r -> udid.equals(r.get("udid")));
        // Taken only once the app start's activation report is in, so the ip POST checked at the
        // end is one that launching MainActivity sends, and it must carry app_id 3001.
        int before = Backend.count(ipPath);

        MainActivity activity = launchMain();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, LoginSdk.getInstance().getActivity());
        assertSame(activity, BaseUnityMsgManager.mainActivity);
        assertEquals("3001", posted(ipPath, before, r -> true).get("app_id"));
    }

    @Test
    public void unitysPermissionAndSettingsCallsReachTheLaunchedActivity() {
        MainActivity activity = launchMain();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        // CheckPermission answers from the current grant, so the same call flips between
        // denyPermissions and grantPermissions.
        assertFalse(BaseUnityMsgManager.CheckPermission(CAMERA_JSON));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        assertTrue(BaseUnityMsgManager.CheckPermission(CAMERA_JSON));
        // Malformed JSON gives false rather than an exception.
        assertFalse(BaseUnityMsgManager.CheckPermission("{not json"));
        // Camera is granted here, so the reply comes at once and no system request is made, as the
        // null last request shows.
        BaseUnityMsgManager.RequestPermission("{\"msgId\":11,\"permissions\":\"" + CAMERA + "\"}");
        assertEquals(11, reply("onRequestPermissions").get("msgId").getAsInt());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // Cleared so that the later reply lookups see only the messages for 12 and 13.
        UnityPlayer.clearMessages();

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        BaseUnityMsgManager.RequestPermission("{\"msgId\":12,\"permissions\":\"" + CAMERA + "\"}");
        // With camera denied, the request goes to the system, and the reply for msgId 12 arrives
        // only after the result is delivered.
        answerTheSystemsRequest(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(12, reply("onRequestPermissions").get("msgId").getAsInt());
        BaseUnityMsgManager.RequestPermission("{\"msgId\":13,\"permissions\":\"" + CAMERA + "\"}");
        answerTheSystemsRequest(activity, PackageManager.PERMISSION_DENIED);
        // A denied result gives onRequestPermissionsFail instead, still tagged with the request's
        // msgId.
        assertEquals(13, reply("onRequestPermissionsFail").get("msgId").getAsInt());

        BaseUnityMsgManager.GotoSetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // GotoSetting opens this app's details page, addressed by a package: URI of the
        // application id.
        assertEquals("package:com.talvilin.poi.cn", settings.getDataString());
    }

    @Test
    public void aRotationKeepsTheActivityAndTheUsersConsent() {
        // Built through an ActivityController rather than launchMain so that the configuration
        // change can be driven.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        BaseUnityMsgManager.AgreePrivacyPolicy();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;

        // assertSame proves MainActivity handles the change itself instead of being recreated; the
        // change is also logged under the UnityResultActivity tag.
        controller.configurationChange(landscape);

        assertSame(activity, controller.get());
        assertTrue(ShadowLog.getLogsForTag("UnityResultActivity").stream().anyMatch(log -> log.msg.contains("onConfigurationChanged")));
        // Support for chanle 8 still answering "true" after the rotation is how the test sees that
        // the consent given before it was kept.
        assertEquals("true", LoginUnityMsgManager.IsSDKSupport("{\"chanle\":8}"));
    }

    @Test
    public void unityHearsOfFocusLossAndItsPlayerGoesWithTheActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        controller.windowFocusChanged(false);
        assertTrue(unityWasTold("windowFocusChanged false"));

        // Destroying the activity must both tell the player and set the static mUnityPlayer back
        // to null.
        controller.pause().stop().destroy();
        assertTrue(unityWasTold("destroy"));
        assertNull(MainActivity.mUnityPlayer);
    }

    /**
     * Fails unless the last system request asked for exactly the camera permission. It then feeds
     * back one result for it under the recorded request code.
     */
    private static void answerTheSystemsRequest(MainActivity activity, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }
}
