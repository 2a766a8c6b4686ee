/*
 * Wraps the pixel size from the current display metrics in an immutable ScreenInfo that formats it
 * as width*height text.
 */
package com.solvevex.baseLibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    public static ScreenInfo getScreenInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // widthPixels and heightPixels follow the current orientation, so turning between portrait
        // and landscape swaps the two values.
        return new ScreenInfo(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Screen size in pixels.
     */
    public static class ScreenInfo {
        private final int width;
        private final int height;

        private ScreenInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * "<width>*<height>", for example "1080*2400".
         */
        public String toPointStr() {
            return width + "*" + height;
        }
    }
}
