package com.talvilin.myotheractivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.loginlibrary.LoginSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.net.URI;

import standin.Backend;

public class MainActivityTest extends AppTestSupport {
    private static final String CAMERA = Manifest.permission.CAMERA;

    @Test
    public void launchHostsUnityRegistersTheSdksAndRefreshesTheTime() {
        String ipPath = URI.create(URLConfig.g_getIpUrl).getPath();
        String udid = ParameterConfig.g_sdkUdid;
        // The start's own ip request is done once its activation report has arrived.
        posted(URLConfig.g_activateReportUrl, 0, r -> udid.equals(r.get("udid")));
        int before = Backend.count(ipPath);

        MainActivity activity = launchMain();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, LoginSdk.getInstance().getActivity());
        assertSame(activity, BaseUnityMsgManager.mainActivity);
        assertEquals("3001", posted(ipPath, before, r -> true).get("app_id"));
    }

    @Test
    public void permissionsAreCheckedAndRequestedWithTheCallersCode() {
        MainActivity activity = launchMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        assertTrue(activity.checkPermission(CAMERA));
        activity.requestPermissions(7, CAMERA);
        assertEquals(7, reply("onRequestPermissions").get("msgId").getAsInt());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        assertFalse(activity.checkPermission(CAMERA));
        UnityPlayer.clearMessages();
        activity.requestPermissions(8, CAMERA);
        assertTrue(UnityPlayer.getMessages().isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA}, asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(8, reply("onRequestPermissionsFail").get("msgId").getAsInt());
    }
}
