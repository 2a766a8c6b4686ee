/*
 * Static getters for device and app facts: build fields, CPU count, CPU frequencies read from
 * sysfs, the wlan0 MAC, and a privacy-consent flag stored through SharedPreferencesUtil. The file
 * readers and the MAC lookup catch their exceptions and return an empty string, so callers always
 * get text back. The consent getter reads false until initSP has run and true has been stored. The
 * setter needs SharedPreferencesUtil.initSP(Context) to have run first.
 */
package com.solvevex.baseLibrary.utils;

import android.content.Context;
import android.os.Build;

import com.solvevex.baseLibrary.language.LanguageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Facts about the app and the device. Values read from the system files are "" when unreadable.
 */
public class AppInformationUitls {

    //kept in the default preferences opened by SharedPreferencesUtil.initSP(Context)
    private static final String SP_USER_AGREE_PRIVACY_KEY = "cn_user_agree_privacy";

    public static String getPackage(Context context) {
        return context.getPackageName();
    }

    public static String getSystem() {
        return "android";
    }

    /**
     * The Android version, for example "15".
     */
    public static String getOS() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * The language code, for example "zh" or "en".
     */
    public static String getSystemLanguage() {
        return LanguageManager.getInstance().getSystemLanguage();
    }

    public static int getNumberOfCPUCores() {
        // Counts the processors available to the virtual machine at this moment, which can be
        // fewer than the device has.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * In kHz, as the kernel gives it.
     */
    public static String getMinCpuFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq");
    }

    /**
     * In kHz, as the kernel gives it.
     */
    public static String getMaxCpuFreq() {
        return readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }

    /**
     * The wlan0 hardware address as "aa:bb:cc:dd:ee:ff", "" when there is none.
     */
    public static String getMacFromHardware(Context context) {
        try {
            // getByName returns null when no interface has this name, and the next line turns that
            // into an empty result.
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null || address.length == 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Masking with 0xFF makes a signed byte such as -1 count as 255, so it prints as
                // ff.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (SocketException e) {
            return "";
        }
    }

    /**
     * Records whether the user agreed to the privacy policy.
     */
    public static void cn_setISUserAgreePrivacy(boolean agree) {
        // apply writes to memory at once and to disk later, so a read right after this call
        // already sees the new value.
        SharedPreferencesUtil.putBol(SP_USER_AGREE_PRIVACY_KEY, agree);
    }

    /**
     * false until the user has agreed.
     */
    public static boolean cn_isUserAgreePrivacy() {
        return SharedPreferencesUtil.getBol(SP_USER_AGREE_PRIVACY_KEY);
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            // Only the first line is read and trimmed; an empty file gives an empty string.
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            return "";
        }
    }
}
