package com.alrerix.uc.floatview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alrerix.uc.pay.PayManager;

/**
 * The user centre: an H5 page in a WebView over the game.
 */
public class GameLauncher {
    private static WebView webView;

    /**
     * Puts a new WebView over the activity's content, in place of one opened before.
     */
    public static void open(Activity activity) {
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        activity.addContentView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads the user centre's address, which carries the H5 parameters, into the opened WebView.
     */
    public static void init(Context context) {
        PayManager payManager = PayManager.getInstance();
        payManager.buildUiUrl("params=" + Uri.encode(payManager.buildH5Params()));
        webView.loadUrl(payManager.getUiUrl());
    }
}
