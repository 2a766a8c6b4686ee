/*
 * Gives Unity static entry points that forward to the NotificationSDK singleton, with
 * sendLocalPush first parsing a JSON string into PushData through Gson. Each entry point catches
 * any Throwable, such as a null singleton or malformed JSON, and only prints the stack trace, so
 * the caller never receives a failure signal. doAgreePrivacyPolicy runs the base class handling
 * before it forwards the grant.
 */
package com.talvilin.notificationsdk.unity;

import com.google.gson.Gson;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.notificationsdk.NotificationSDK;
import com.talvilin.notificationsdk.data.PushData;
import com.solvevex.baseLibrary.log.AppLog;

public class PushUnityManager extends BaseUnityMsgManager {
    private static final String TAG = "PushUnityManager";

    public static void sendLocalPush(String pushJson) {
        try {
            // Gson returns null for empty input, and that null then fails inside sendLocalPush and
            // is caught below.
            PushData pushData = new Gson().fromJson(pushJson, PushData.class);
            NotificationSDK.getInstance().sendLocalPush(pushData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doAgreePrivacyPolicy() {
        super.doAgreePrivacyPolicy();
        AppLog.e(TAG, "------doAgreePrivacyPolicy-------");
        try {
            NotificationSDK.getInstance().agreePrivacyPolicy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    public static void clearLocalNotifications(){
        try {
            NotificationSDK.getInstance().clearLocalNotifications();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
