package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * STAND-IN for the ShanYan one-key login SDK, an outside sign-in service that is not rebuilt
 * here. init answers 1022, getPhoneInfo 1022; openLoginAuth opens the page with 1000, wires the
 * custom views' taps, then answers 1000 with a token made from the app id it was initialised
 * with. A test may set the codes it answers, or the login result's text.
 */
public class OneKeyLoginManager {
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    public static int initCode;
    public static int phoneInfoCode;
    public static int openCode;
    public static int loginCode;
    /** The login result's text; null makes it from the app id. */
    public static String loginResult;

    private String appId;
    private ShanYanUIConfig uiConfig;
    private boolean authPageShowing;

    static {
        reset();
    }

    /** Answers success at every step again. */
    public static void reset() {
        initCode = 1022;
        phoneInfoCode = 1022;
        openCode = 1000;
        loginCode = 1000;
        loginResult = null;
    }

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        System.out.println("[shanyan] debug " + debug);
    }

    public void init(Context context, String appId, InitListener listener) {
        this.appId = appId;
        listener.getInitStatus(initCode, "init " + appId);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(phoneInfoCode, "phone info");
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        uiConfig = portraitConfig;
    }

    public void openLoginAuth(boolean autoFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        authPageShowing = openCode == 1000;
        openListener.getOpenLoginAuthStatus(openCode, "open auth page");
        if (!authPageShowing) {
            return;
        }
        for (int i = 0; uiConfig != null && i < uiConfig.customViews.size(); i++) {
            final ShanYanCustomInterface listener = uiConfig.customListeners.get(i);
            if (listener != null) {
                uiConfig.customViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(view.getContext(), view);
                    }
                });
            }
        }
        String result = loginResult != null ? loginResult : "{\"token\":\"sy-token-" + appId + "\"}";
        loginListener.getOneKeyLoginStatus(loginCode, result);
    }

    public void finishAuthActivity() {
        authPageShowing = false;
    }

    public boolean isAuthPageShowing() {
        return authPageShowing;
    }

    public ShanYanUIConfig getUiConfig() {
        return uiConfig;
    }
}
