package com.talvilin.commonsdk.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.talvilin.AppTestSupport;
import com.talvilin.loginlibrary.LoginSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UnityResultActivityTest extends AppTestSupport {

    @Test
    public void hostsUnityAndRegistersTheSdks() {
        UnityResultActivity activity = Robolectric.buildActivity(UnityResultActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(activity, LoginSdk.getInstance().getActivity());
    }
}
