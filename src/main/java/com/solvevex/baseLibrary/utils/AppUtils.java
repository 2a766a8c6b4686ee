/*
 * Reads the application's manifest meta-data through PackageManager and offers two process-level
 * actions: restarting at the launch activity and opening the app's system settings page. All three
 * meta-data getters share getMetaData, so a missing bundle gives an empty string, 0 or false.
 */
package com.solvevex.baseLibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class AppUtils {

    /**
     * The meta-data value as text, "" when absent. Numbers in the manifest come back as their text.
     */
    public static String getMetaDataFromAppication(Context context, String key) {
        Bundle metaData = getMetaData(context);
        if (metaData == null) {
            return "";
        }
        Object value = metaData.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * 0 when absent.
     */
    public static int getMetaDataIntFromAppication(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Bundle.getInt also returns 0 when the key holds a value of another type, such as text.
        return metaData == null ? 0 : metaData.getInt(key);
    }

    /**
     * false when absent.
     */
    public static boolean getMetaDataBooleanFromAppication(Context context, String key) {
        Bundle metaData = getMetaData(context);
        // Like getInt, getBoolean falls back to false when the stored value is not a boolean.
        return metaData != null && metaData.getBoolean(key);
    }

    //the application's meta-data, null when it has none
    private static Bundle getMetaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Starts the app's launch activity in a new, cleared task and ends this process.
     */
    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets a context that is not an activity start the intent, and CLEAR_TASK
            // removes the activities left in the old task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // The process is killed even when no launch intent was found, and in that case nothing
        // starts again.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Opens this app's page in the system settings.
     */
    public static void gotoAppSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI tells the settings screen which app's details to open.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
