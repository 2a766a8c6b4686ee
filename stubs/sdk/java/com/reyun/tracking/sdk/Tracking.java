// Stand-in for the Reyun Tracking SDK: records events and payments
// as readable lines, in order, instead of uploading them.
package com.reyun.tracking.sdk;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class Tracking {
    private static final String TAG = "Tracking";

    private static final List<String> records = new ArrayList<>();
    private static volatile boolean debugMode;
    private static volatile boolean initialised;
    private static volatile String channelId = "";
    private static volatile String deviceId = "";

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
        if (parameters == null || TextUtils.isEmpty(parameters.appKey)) {
            Log.e(TAG, "init refused: empty appKey");
            return;
        }
        String androidId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = androidId + "/" + application.getPackageName();
        deviceId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        channelId = parameters.channelId == null ? "" : parameters.channelId;
        initialised = true;
        Log.i(TAG, "initialised, channel=" + channelId);
    }

    public static void setEvent(String eventName, Map<String, String> params) {
        Map<String, String> sorted = params == null ? new TreeMap<>() : new TreeMap<>(params);
        record("event " + eventName + " " + sorted + " channel=" + channelId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float amount) {
        record("payment " + transactionId + " " + paymentType + " " + currencyType + " " + amount
                + " channel=" + channelId);
    }

    /** "" before init. */
    public static String getDeviceId() {
        return initialised ? deviceId : "";
    }

    /** The recorded events and payments, oldest first (a copy). */
    public static List<String> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private static void record(String line) {
        if (!initialised) {
            Log.w(TAG, "not initialised, ignored: " + line);
            return;
        }
        synchronized (records) {
            records.add(line);
        }
        if (debugMode) {
            Log.d(TAG, line);
        }
    }
}
