// Stand-in for the MobPush SDK's local notifications: shows them
// through Android's NotificationManager at their time, once the user consented through MobSDK.
package com.mob.pushsdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mob.MobSDK;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobPush {
    private static final String TAG = "MobPush";
    private static final String CHANNEL_ID = "mobpush_local";

    private static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<>();
    private static final Map<Integer, Runnable> pending = new ConcurrentHashMap<>();
    private static final Set<Integer> shown = ConcurrentHashMap.newKeySet();
    private static Handler handler;

    public static void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    /**
     * Shown at its timestamp (epoch ms), at once when that has passed; dropped before consent.
     */
    public static void addLocalNotification(final MobPushLocalNotification notification) {
        if (!MobSDK.isPolicyGranted() || MobSDK.getContext() == null) {
            Log.w(TAG, "no consent yet, notification dropped: " + notification.getNotificationId());
            return;
        }
        long delay = notification.getTimestamp() - System.currentTimeMillis();
        if (delay <= 0) {
            show(notification);
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                pending.remove(notification.getNotificationId());
                show(notification);
            }
        };
        pending.put(notification.getNotificationId(), task);
        handler().postDelayed(task, delay);
    }

    public static void clearLocalNotifications() {
        for (Runnable task : pending.values()) {
            handler().removeCallbacks(task);
        }
        pending.clear();
        Context context = MobSDK.getContext();
        if (context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int id : shown) {
                manager.cancel(id);
            }
        }
        shown.clear();
    }

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private static void show(MobPushLocalNotification notification) {
        Context context = MobSDK.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification built = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setAutoCancel(true)
                .build();
        int id = notification.getNotificationId();
        manager.notify(id, built);
        shown.add(id);
        MobPushNotifyMessage message = new MobPushNotifyMessage(notification.getTitle(), notification.getContent(), id);
        for (MobPushReceiver receiver : receivers) {
            receiver.onNotifyMessageReceive(context, message);
        }
    }
}
