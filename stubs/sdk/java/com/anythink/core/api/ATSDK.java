// Stand-in for the TopOn ads SDK: remembers init so that ads can "load"; no ad
// network is reached.
package com.anythink.core.api;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static volatile boolean initialised;

    public static void init(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Log.e(TAG, "init refused: empty appId or appKey");
            return;
        }
        initialised = true;
        Log.i(TAG, "initialised, appId=" + appId);
    }

    public static boolean isInitialised() {
        return initialised;
    }

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "network log debug " + debug);
    }

    /**
     * Logs one fixed line; TopOn checks each network adapter's setup.
     */
    public static void integrationChecking(Context context) {
        Log.i(TAG, "integration check: stand-in, no ad networks");
    }

    /**
     * Fixed text here; TopOn returns its SDK version name.
     */
    public static String getSDKVersionName() {
        return "stand-in";
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        callback.deviceInfo("model=" + Build.MODEL + " android_id=" + androidId);
    }
}
