/*
 * Keeps the offset in seconds between server time and device time and adds it to the device clock.
 */
package com.talvilin.commonsdk.util;

/**
 * Now in seconds, corrected by the last server time given to startTime.
 */
public class AppTimeUtil {
    private static long offsetSeconds;

    public static void init() {
        offsetSeconds = 0;
    }

    public static void startTime(long serverSeconds) {
        // Example: the server says 1000 while the device reads 990, so the offset is 10 and
        // getTime adds 10 from then on.
        offsetSeconds = serverSeconds - System.currentTimeMillis() / 1000;
    }

    public static long getTime() {
        return System.currentTimeMillis() / 1000 + offsetSeconds;
    }
}
