/*
 * Looks up the app's own resource ids by name and type, and reads string resources by name.
 */
package com.alrerix.uc.pay;

import android.content.Context;

/**
 * Finds the app's resources by name, in its own package.
 */
public class ResourceHelper {

    /**
     * getIdentifier returns 0 when no resource has this name and type, so callers get 0 rather
     * than an error.
     */
    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    /**
     * An unknown name yields id 0, and Context.getString then throws Resources.NotFoundException
     * instead of returning a value.
     */
    public static String getString(Context context, String name) {
        return context.getString(getId(context, name, "string"));
    }
}
