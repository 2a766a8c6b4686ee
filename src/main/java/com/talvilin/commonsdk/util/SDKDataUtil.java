/*
 * Derives device identifiers and network facts, and parses JSON text. GetPhoneDeviceId creates and
 * stores a random UUID on its first call, then prefers a name-based UUID from ANDROID_ID when
 * consent allows reading it, and otherwise falls back to the stored random id. It needs
 * SharedPreferencesUtil.initSP(Context) first, because the random id is read and written through
 * its static calls.
 */
package com.talvilin.commonsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solvevex.baseLibrary.utils.AppInformationUitls;
import com.solvevex.baseLibrary.utils.EncryptUitls;
import com.solvevex.baseLibrary.utils.SharedPreferencesUtil;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Device id, device data and small parsing helpers. The device id reads ANDROID_ID only after
 * the user agreed to the privacy policy; before that it is a random id kept in the default
 * preferences, which MGP.init has opened.
 */
public class SDKDataUtil {
    private static final String SP_SDK_RANDOM_UDID_KEY = "SP_SDK_RANDOM_UDID_KEY";

    public static String GetPhoneDeviceId(Context context) {
        String randomId = SharedPreferencesUtil.getString(SP_SDK_RANDOM_UDID_KEY);
        if (TextUtils.isEmpty(randomId)) {
            // The random id is stored before ANDROID_ID is checked, so any later call that has no
            // ANDROID_ID returns this same value.
            randomId = UUID.randomUUID().toString();
            SharedPreferencesUtil.putString(SP_SDK_RANDOM_UDID_KEY, randomId);
        }
        String androidId = getAndroidId(context);
        if (TextUtils.isEmpty(androidId)) {
            return randomId;
        }
        // nameUUIDFromBytes is deterministic, so the same ANDROID_ID always gives the same id
        // across calls and reinstalls.
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }

    /**
     * The new id algorithm: the device's build data, with ANDROID_ID once the user agreed.
     */
    public static DevicData newGetPhoneDeviceData(Context context) {
        DevicData devicData = new DevicData();
        devicData.androidId = getAndroidId(context);
        devicData.brand = Build.BRAND;
        devicData.model = Build.MODEL;
        return devicData;
    }

    public static class DevicData {
        public String androidId;
        public String brand;
        public String model;

        @Override
        public String toString() {
            // The hash covers the three values joined by |, so an empty androidId before consent
            // gives a different hash from the one after consent.
            return EncryptUitls.getMD5String((androidId + "|" + brand + "|" + model).getBytes());
        }
    }

    private static String getAndroidId(Context context) {
        // Without consent ANDROID_ID is never read, and the caller gets an empty string.
        if (!AppInformationUitls.cn_isUserAgreePrivacy()) {
            return "";
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getNetOperatorNumber(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getNetworkOperator();
        // getNetworkOperator gives the MCC and MNC digits together, and an empty string when no
        // network is registered.
        return operator == null ? "" : operator;
    }

    public static String getNetMode(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, reports MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * An empty object for text that is not a JSON object.
     */
    public static JSONObject StringToJson(String json) {
        try {
            return new JSONObject(json);
        } catch (Throwable e) {
            return new JSONObject();
        }
    }

    public static <T> T JsonString2Object(Class<T> tClass, String json) {
        // Gson returns null for null or empty input instead of throwing, so callers must handle a
        // null result.
        return new Gson().fromJson(json, tClass);
    }
}
