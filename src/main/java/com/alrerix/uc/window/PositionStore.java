package com.alrerix.uc.window;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Where the activity's window lies on screen, and the part of it the float icon may use. Both
 * are read fresh at each call, as rotation changes them.
 */
public class PositionStore {
    private static PositionStore instance;
    private final Activity activity;

    private PositionStore(Activity activity) {
        this.activity = activity;
    }

    public static PositionStore getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new PositionStore(activity);
        }
        return instance;
    }

    /**
     * The window's {x, y} on screen, which raw touch coordinates are measured against.
     */
    public int[] getWindowOffset() {
        int[] offset = new int[2];
        activity.getWindow().getDecorView().getLocationOnScreen(offset);
        return offset;
    }

    /**
     * The window's area less the display cutout, in window coordinates.
     */
    public Rect getSafeArea() {
        View decorView = activity.getWindow().getDecorView();
        Rect safeArea = new Rect(0, 0, decorView.getWidth(), decorView.getHeight());
        WindowInsets insets = decorView.getRootWindowInsets();
        if (Build.VERSION.SDK_INT >= 28 && insets != null && insets.getDisplayCutout() != null) {
            DisplayCutout cutout = insets.getDisplayCutout();
            safeArea.left += cutout.getSafeInsetLeft();
            safeArea.top += cutout.getSafeInsetTop();
            safeArea.right -= cutout.getSafeInsetRight();
            safeArea.bottom -= cutout.getSafeInsetBottom();
        }
        return safeArea;
    }
}
