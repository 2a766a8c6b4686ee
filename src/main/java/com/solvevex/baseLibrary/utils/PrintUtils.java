/*
 * Logs the calling code's stack through AppLog.e, one frame per line.
 */
package com.solvevex.baseLibrary.utils;

import com.solvevex.baseLibrary.log.AppLog;

public class PrintUtils {

    /**
     * Logs the current call stack, starting at the caller, under the tag.
     */
    public static void printStackTrace(String tag) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        StringBuilder sb = new StringBuilder("call stack:");
        //element 0 is this method
        for (int i = 1; i < trace.length; i++) {
            // Each frame goes on its own tab-indented line, in the layout of a printed exception.
            sb.append("\n\tat ").append(trace[i]);
        }
        AppLog.e(tag, sb.toString());
    }
}
