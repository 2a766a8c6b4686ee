/*
 * Wraps the MobPush SDK so the app can schedule and clear local notifications. The constructor
 * stores the instance as a static singleton that getInstance returns, so an instance must be built
 * before callers such as the Unity bridge use it; until then getInstance returns null.
 * agreePrivacyPolicy passes the privacy grant to MobSDK. sendLocalPush turns a PushData into a
 * MobPushLocalNotification and, on its first call, also registers a receiver that is kept in a
 * field. init only keeps the Activity in a static field, and the other BaseSdk lifecycle hooks
 * have empty bodies.
 */
package com.talvilin.notificationsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvilin.commonsdk.BaseSdk;
import com.talvilin.notificationsdk.data.PushData;
import com.solvevex.baseLibrary.log.AppLog;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushLocalNotification;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;

import java.util.Arrays;

public class NotificationSDK implements BaseSdk {
    private static Activity activity;
    private static NotificationSDK notificationSDK;
    private int localId = 100;
    private static final String TAG = "NotificationSDK";
    /**
     * Stays null until the first sendLocalPush call, and that null check is what limits
     * registration to one receiver.
     */
    private MobPushReceiver mobPushReceiver;//接收事件

    public NotificationSDK() {
        // Each construction replaces the static instance, so getInstance returns whichever
        // NotificationSDK was built last.
        notificationSDK = this;
    }

    public static NotificationSDK getInstance() {
        return notificationSDK;
    }

    /**
     * 同意隐私政策
     */
    public void agreePrivacyPolicy(){
        AppLog.e(TAG, "====agreePrivacyPolicy====>");
        // The grant result is always true; nothing in this class submits false.
        MobSDK.submitPolicyGrantResult(true);
    }

    @Override
    public void init(Activity app) {
        activity = app;
    }

    @Override
    public void initApp(Application application) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 发送本地推送
     */
    public void sendLocalPush(PushData pushData) {
        MobPushLocalNotification mobPushLocalNotification = new MobPushLocalNotification();
        mobPushLocalNotification.setTitle(pushData.title); 		//标题
        mobPushLocalNotification.setContent(pushData.content); 	//内容
        // Gson leaves an int field at 0 when the JSON omits it, so a payload without mobPushId
        // gets notification id 0.
        mobPushLocalNotification.setNotificationId(pushData.mobPushId);//本地通知标识
        // PushData declares no timestamp, so this value comes from its base request class.
        mobPushLocalNotification.setTimestamp(pushData.timestamp);
        // The notification is added before the receiver check, so every call schedules one,
        // including calls after the receiver already exists.
        MobPush.addLocalNotification(mobPushLocalNotification);

        // The receiver only logs MobPush events and does not act on them. It is registered once.
        if (mobPushReceiver != null) {
            return;
        }
        mobPushReceiver = new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(Context context, MobPushCustomMessage mobPushCustomMessage) {
                AppLog.e(TAG, "==onCustomMessageReceive==", mobPushCustomMessage.toString());
            }

            @Override
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                AppLog.e(TAG, "==onNotifyMessageReceive==", mobPushNotifyMessage.toString());
            }

            @Override
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage mobPushNotifyMessage) {
                AppLog.e(TAG, "==onNotifyMessageOpenedReceive==", mobPushNotifyMessage.toString());
            }

            @Override
            public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
                AppLog.e(TAG, "==onTagsCallback==", Arrays.toString(tags), operation, errorCode);
            }

            @Override
            public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
                AppLog.e(TAG, "==onTagsCallback==", alias, operation, errorCode);
            }
        };
        // Registration happens after the first notification is added, not before it.
        MobPush.addPushReceiver(mobPushReceiver);//添加监听，用于接收事件
    }

    /**
     * 清除本地推送
     */
    public void clearLocalNotifications(){
        // Only local notifications are cleared; the registered receiver stays in place.
        MobPush.clearLocalNotifications();
    }

}
