package com.talvilin.commonsdk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;

import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.loginlibrary.LoginSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UnityResultActivityTest extends AppTestSupport {
    private static final String CAMERA_JSON = "{\"msgId\":5,\"permissions\":\"" + Manifest.permission.CAMERA + "\"}";

    @Test
    public void hostsUnityAndAnswersUnitysPermissionAndSettingsCalls() {
        UnityResultActivity activity = Robolectric.buildActivity(UnityResultActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, LoginSdk.getInstance().getActivity());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertFalse(BaseUnityMsgManager.CheckPermission(CAMERA_JSON));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(BaseUnityMsgManager.CheckPermission(CAMERA_JSON));
        BaseUnityMsgManager.RequestPermission(CAMERA_JSON);
        assertEquals(5, reply("onRequestPermissions").get("msgId").getAsInt());

        BaseUnityMsgManager.GotoSetting();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.talvilin.poi.cn", settings.getDataString());
    }
}
