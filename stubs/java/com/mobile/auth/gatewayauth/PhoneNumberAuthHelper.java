package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN for the gateway auth SDK, an outside sign-in service that is not rebuilt here.
 * getLoginToken shows the page (600001), wires the registered views' taps, then answers 600000
 * with a token made from the SDK info it was given, or the failure code a test set.
 * clickUiControl stands for a tap on one of the page's own controls.
 */
public class PhoneNumberAuthHelper {
    /** The failure code getLoginToken answers; null answers success. */
    public static String failCode;
    /** The one helper getInstance made. */
    public static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private final Map<String, AuthRegisterViewConfig> registeredViews = new LinkedHashMap<>();
    private TokenResultListener listener;
    private AuthUIControlClickListener uiClickListener;
    private AuthUIConfig uiConfig;
    private String sdkInfo;
    private Context pageContext;
    private boolean pageShowing;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public boolean checkEnvAvailable() {
        return sdkInfo != null;
    }

    public void setUIClickListener(AuthUIControlClickListener uiClickListener) {
        this.uiClickListener = uiClickListener;
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
        registeredViews.clear();
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        registeredViews.put(id, config);
    }

    public void setAuthUIConfig(AuthUIConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    public void userControlAuthPageCancel() {
    }

    public void keepAuthPageLandscapeFullSreen(boolean fullScreen) {
    }

    public void keepAllPageHideNavigationBar() {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void getLoginToken(final Context context, int timeout) {
        pageContext = context;
        pageShowing = true;
        for (final AuthRegisterViewConfig config : registeredViews.values()) {
            config.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    config.customInterface.onClick(context);
                }
            });
        }
        listener.onTokenSuccess(result("600001", null));
        if (failCode == null) {
            listener.onTokenSuccess(result("600000", "gw-token-" + sdkInfo));
        } else {
            listener.onTokenFailed(result(failCode, null));
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
        pageShowing = false;
    }

    /** A tap on one of the page's own controls. */
    public void clickUiControl(String code) {
        uiClickListener.onClick(code, pageContext, "{}");
    }

    public boolean isPageShowing() {
        return pageShowing;
    }

    public View getRegisteredView(String id) {
        return registeredViews.get(id).view;
    }

    public AuthUIConfig getUiConfig() {
        return uiConfig;
    }

    private static String result(String code, String token) {
        try {
            return new JSONObject().put("code", code).put("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
