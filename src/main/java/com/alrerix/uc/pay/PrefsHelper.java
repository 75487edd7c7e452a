package com.alrerix.uc.pay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's stored values, all in one SharedPreferences file.
 */
public class PrefsHelper {
    private static final String FILE = "sw_sdk_prefs";
    /** The user id stored at login. */
    public static final String KEY_RID = "SW_rid";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static String getRid(Context context) {
        return getString(context, KEY_RID);
    }

    /** The login name of flash login; logout clears it. */
    public static String getUserName(Context context) {
        return getString(context, "SwFlashLoginName");
    }

    /** The per-account prefix of the stored flags. */
    public static String getKeyPrefix(Context context) {
        return getRid(context);
    }

    /** True until stored false. */
    public static boolean needShowFetchAndroidIdAndMac(Context context) {
        return prefs(context).getBoolean("SW_needShowFetchAndroidIdAndMac", true);
    }
}
