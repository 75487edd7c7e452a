/*
 * Writes the module's messages to the Android log at info or debug level, all under one fixed tag.
 */
package com.alrerix.uc.pay;

import android.util.Log;

/**
 * The module's log, under one tag.
 */
public class LogHelper {
    private static final String TAG = "sw-sdk";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
