package com.alrerix.uc.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the settings the game writes as meta-data in its manifest.
 */
public class AgreementHelper {

    /**
     * The meta-data value as text, null when absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The address of the agreement that the meta-data key (SW_UserAgreement or SW_PrivacyPolicy)
     * names.
     */
    public static String getAgreementUrl(Activity activity, String key) {
        return getMetaData(activity, key);
    }

    public static String getPlatform(Context context) {
        return getMetaData(context, "SW_Platform");
    }

    public static String getGameId(Context context) {
        return getMetaData(context, "SW_GameId");
    }

    public static String getAdId(Context context) {
        return getMetaData(context, "SW_AdId");
    }
}
