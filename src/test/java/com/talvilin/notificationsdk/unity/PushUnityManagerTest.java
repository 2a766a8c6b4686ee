/*
 * Tests the local notifications that Unity schedules through PushUnityManager.sendLocalPush, using
 * Robolectric's NotificationManager shadow and the paused main looper as the clock. A push whose
 * timestamp has passed shows at once under its mobPushId, and a future one shows only once the
 * looper is idled past its time. clearLocalNotifications removes both pending and shown ones.
 * Nothing shows while MobSDK lacks the user's consent.
 */
package com.talvilin.notificationsdk.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.mob.MobSDK;
import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

public class PushUnityManagerTest extends AppTestSupport {

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * The timestamp is in milliseconds, as the currentTimeMillis offsets below show; title and
     * content are always t and c.
     */
    private static void push(int id, long timestamp) {
        PushUnityManager.sendLocalPush("{\"mobPushId\":" + id + ",\"title\":\"t\",\"content\":\"c\",\"timestamp\":" + timestamp + "}");
    }

    @Test
    public void localPushIsShownAtItsTimeAndCleared() {
        launchMain();
        BaseUnityMsgManager.AgreePrivacyPolicy();

        push(7, System.currentTimeMillis() - 1000);
        Notification shown = notifications().getNotification(7);
        assertEquals("t", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("c", shown.extras.getString(Notification.EXTRA_TEXT));

        push(8, System.currentTimeMillis() + 60000);
        // Push 8 is due in 60 s: idling 30 s leaves it unshown, and another 31 s (61 in all)
        // passes its time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(notifications().getNotification(8));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("t", notifications().getNotification(8).extras.getString(Notification.EXTRA_TITLE));

        push(9, System.currentTimeMillis() + 60000);
        // After this, no notification stays active even 61 s later, so push 9 never shows and the
        // already shown 7 and 8 are removed too.
        PushUnityManager.clearLocalNotifications();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0, notifications().getActiveNotifications().length);
    }

    @Test
    public void beforeConsentNothingIsShown() {
        // Consent is refused before launch and AgreePrivacyPolicy is never called, so the past-due
        // push must still not appear.
        MobSDK.submitPolicyGrantResult(false);
        launchMain();

        push(7, System.currentTimeMillis() - 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().getActiveNotifications().length);
    }
}
