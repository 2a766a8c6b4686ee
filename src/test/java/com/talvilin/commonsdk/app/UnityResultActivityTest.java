/*
 * Checks UnityResultActivity as the host. After setup, the UnityPlayer is the first child of the
 * content view, and the activity is what both LoginSdk and its own static getter return.
 * Permission checks follow what the application grants, and focus, pause and destroy reach Unity,
 * seen in its log tag.
 */
package com.talvilin.commonsdk.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.talvilin.AppTestSupport;
import com.talvilin.loginlibrary.LoginSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class UnityResultActivityTest extends AppTestSupport {

    @Test
    public void hostsUnityAndRegistersTheSdks() {
        UnityResultActivity activity = Robolectric.buildActivity(UnityResultActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, LoginSdk.getInstance().getActivity());
        assertSame(activity, UnityResultActivity.getActivity());
    }

    @Test
    public void checksPermissionsAndTakesUnityThroughFocusPauseAndDestroy() {
        ActivityController<UnityResultActivity> controller = Robolectric.buildActivity(UnityResultActivity.class).setup();
        // Granting and then denying on the same application shows that checkPermission reads the
        // current state on each call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(controller.get().checkPermission(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertFalse(controller.get().checkPermission(Manifest.permission.CAMERA));

        // Each lifecycle step is checked at once through the Unity log line it produced; stop
        // comes before destroy, as on a device.
        controller.windowFocusChanged(false);
        assertTrue(unityWasTold("windowFocusChanged false"));
        controller.pause();
        assertTrue(unityWasTold("pause"));
        controller.stop().destroy();
        assertTrue(unityWasTold("destroy"));
    }
}
