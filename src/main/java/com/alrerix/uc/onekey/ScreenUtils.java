/*
 * Converts between dp and pixels and gives the screen size in pixels, reading the context's
 * display metrics afresh on each call.
 */
package com.alrerix.uc.onekey;

import android.content.Context;

/**
 * Display sizes, and conversions between dp and pixels.
 */
public class ScreenUtils {

    /**
     * Adding 0.5 before the int cast rounds to nearest for non-negative values: 45 px at density
     * 2.0 is 22.5, which becomes 23; dp2px rounds the same way.
     */
    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
