/*
 * Wraps SharedPreferences: the static calls share one default file held in a static field, and
 * each SharedPreferencesManage wraps one named file. Writes use apply, so memory changes at once
 * and the disk write happens in the background.
 */
package com.solvevex.baseLibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The static methods work on the app's default preferences file, opened by initSP(Context), which
 * must run first. initSP(Context, String) gives a manager over a named file instead.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences sp;

    /**
     * Opens the default preferences file, the same one PreferenceManager uses.
     */
    public static void initSP(Context context) {
        sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new manager, but managers for the same name share the data the system
     * keeps for that file.
     */
    public static SharedPreferencesManage initSP(Context context, String name) {
        return new SharedPreferencesManage(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static void putBol(String key, boolean value) {
        // putBol, putString and getString use sp directly, so each of them needs initSP(Context)
        // to have run first; only getBol checks for null.
        sp.edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * "" when absent.
     */
    public static String getString(String key) {
        return sp.getString(key, "");
    }

    //false when absent, or when initSP has not run yet
    static boolean getBol(String key) {
        return sp != null && sp.getBoolean(key, false);
    }

    public static class SharedPreferencesManage {
        private final SharedPreferences preferences;

        private SharedPreferencesManage(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        /**
         * "" when absent.
         */
        public String getString(String key) {
            return preferences.getString(key, "");
        }
    }
}
