/*
 * Lazily creates, by reflection, one shared OneKeyLogin implementation and caches it by class
 * name. It also holds a static flag that the wrapper raises or lowers as the SDK init and
 * phone-info replies arrive.
 */
package com.alrerix.uc.onekey;

import java.util.HashMap;
import java.util.Map;

public class SdkRegistry {

    private static final Map<String, OneKeyLogin> sdkApiCache = new HashMap<>();
    private static boolean openShanYan = false;
    /**
     * Loads the fixed wrapper class on the first call and reuses the cached object later. The cast
     * to T is unchecked, so asking for a type the wrapper does not implement fails at the caller's
     * assignment.
     */
    public static <T extends OneKeyLogin> T getSdkApi() {
        String sdkImpClassName = "com.alrerix.uc.onekey.ShanYanSdkWrapper";
        T sdkApi = (T) sdkApiCache.get(sdkImpClassName);
        if (sdkApi == null) {
            try {
                Class<T> sdkClass = (Class<T>) Class.forName(sdkImpClassName);
                sdkApi = sdkClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            sdkApiCache.put(sdkImpClassName, sdkApi);
        }
        return sdkApi;
    }

    /**
     * 是否开启了闪验
     */
    public static boolean getOpenShanYan() {
        return openShanYan;
    }

    public static void setOpenShanYan(boolean isShow) {
        openShanYan = isShow;
    }
}
