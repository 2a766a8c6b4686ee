/*
 * Static logger over android.util.Log that the process turns off with one flag. Calls without a
 * tag use a shared tag. The varargs overloads join their parts with spaces before logging.
 */
package com.solvevex.baseLibrary.log;

import android.util.Log;

/**
 * Logging through android.util.Log that can be switched off as a whole. Logging is on by default.
 */
public class AppLog {

    //one-argument calls log under this tag
    private static String sTag = "AppLog";
    private static boolean sEnable = true;

    /**
     * Replaces the tag used by e(String) and i(String); the field is static, so the last call wins
     * for the whole process.
     */
    public static void init(String tag) {
        sTag = tag;
    }

    /**
     * Passing false silences every method here, including the ones given an explicit tag.
     */
    public static void init(boolean enable) {
        sEnable = enable;
    }

    public static void e(String tag, Object... parts) {
        if (sEnable) {
            Log.e(tag, join(parts));
        }
    }

    public static void e(String msg) {
        if (sEnable) {
            Log.e(sTag, msg);
        }
    }

    public static void i(String tag, Object... parts) {
        if (sEnable) {
            Log.i(tag, join(parts));
        }
    }

    public static void i(String msg) {
        if (sEnable) {
            Log.i(sTag, msg);
        }
    }

    /**
     * Joins the parts with a space, each as String.valueOf gives it, so null shows as "null".
     */
    private static String join(Object... parts) {
        // A call that passes a null array as its only varargs argument arrives here as null, while
        // a null element in the array prints as the text null.
        if (parts == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.valueOf(parts[i]));
        }
        return sb.toString();
    }
}
