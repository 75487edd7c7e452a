/*
 * Loads the plugin SDK implementations by class name through reflection and returns them as their
 * interface types. Each instance is cached in a static map keyed by class name, so later calls
 * reuse it. When the class cannot be loaded or built, the getter returns null and caches nothing,
 * so the next call tries again.
 */
package com.alrerix.uc.reflect;

import android.util.Log;

import com.alrerix.clogic.in.helper.plugin.mdid.MdidSdkApi;
import com.alrerix.clogic.in.helper.plugin.qiyu.SWQiyuSdk;

import java.util.HashMap;

public class SdkReflectLoader {
    private static final String TAG = "SWReflectHelper";
    /**
     * Keys are fully qualified implementation class names; null values are never stored.
     */
    private static HashMap<String, Object> sdkCache = new HashMap<String, Object>();

    // Instantiates the named class through its no-arg constructor; returns null if the class cannot be loaded.
    private static <T> T createInstance(String sdkPath) {
        Class<T> sdkClass = null;
        T sdk = null;
        try {
            sdkClass = (Class<T>) Class.forName(sdkPath);
            sdk = sdkClass.newInstance();
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getSdkWithReflect: " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "getSdkWithReflect: " + e.getMessage());
        } catch (InstantiationException e) {
            Log.e(TAG, "getSdkWithReflect: " + e.getMessage());
        }
        return sdkClass == null ? null : sdk;
    }


    public static SWQiyuSdk getQiyuSdk() {
        final String sdkPath = "com.alrerix.clogic.in.helper.plugin.qiyu.SWQiyuSdkImp";
        if (sdkCache.get(sdkPath) != null) {
            return (SWQiyuSdk) sdkCache.get(sdkPath);
        }
        // T is inferred as SWQiyuSdk, so a loaded class that does not implement it throws
        // ClassCastException here.
        SWQiyuSdk sdk = createInstance(sdkPath);
        if (sdk == null) {
            return null;
        }
        sdkCache.put(sdkPath, sdk);
        return sdk;
    }

    public static MdidSdkApi getMdidSdk() {
        final String sdkPath = "com.alrerix.clogic.in.helper.plugin.mdid.SWMdidSdkImp";
        if (sdkCache.get(sdkPath) != null) {
            return (MdidSdkApi) sdkCache.get(sdkPath);
        }
        // Same flow as getQiyuSdk, with T inferred as MdidSdkApi.
        MdidSdkApi sdk = createInstance(sdkPath);
        if (sdk == null) {
            return null;
        }
        sdkCache.put(sdkPath, sdk);
        return sdk;
    }
}
