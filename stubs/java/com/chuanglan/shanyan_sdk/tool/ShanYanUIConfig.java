/*
 * Only records what the auth page is told. Each builder setter stores its arguments under its own
 * method name in settings, and addCustomView appends the view and its listener to two lists in
 * step, so index i of one matches index i of the other. Nothing is styled or drawn here, and onTop
 * and finishAuthPage are not kept.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the ShanYan one-key login SDK, an outside sign-in service that is not rebuilt here:
 * the auth page's look, as its Builder was told, and the custom views to add to it.
 */
public class ShanYanUIConfig {
    public final Map<String, Object[]> settings;
    public final List<View> customViews;
    public final List<ShanYanCustomInterface> customListeners;

    ShanYanUIConfig(Builder builder) {
        settings = builder.settings;
        customViews = builder.customViews;
        customListeners = builder.customListeners;
    }

    public static class Builder {
        private final Map<String, Object[]> settings = new HashMap<>();
        private final List<View> customViews = new ArrayList<>();
        private final List<ShanYanCustomInterface> customListeners = new ArrayList<>();

        private Builder set(String name, Object... values) {
            settings.put(name, values);
            return this;
        }

        public Builder addCustomView(View view, boolean onTop, boolean finishAuthPage, ShanYanCustomInterface listener) {
            customViews.add(view);
            customListeners.add(listener);
            return this;
        }

        public Builder setDialogTheme(boolean value1, int value2, int value3, int value4, int value5, boolean value6) {
            return set("setDialogTheme", value1, value2, value3, value4, value5, value6);
        }

        public Builder setAuthBGImgPath(Drawable value) {
            return set("setAuthBGImgPath", value);
        }

        public Builder setNavText(String value) {
            return set("setNavText", value);
        }

        public Builder setNavReturnImgPath(Drawable value) {
            return set("setNavReturnImgPath", value);
        }

        public Builder setNavReturnBtnOffsetRightX(int value) {
            return set("setNavReturnBtnOffsetRightX", value);
        }

        public Builder setNavReturnBtnWidth(int value) {
            return set("setNavReturnBtnWidth", value);
        }

        public Builder setNavReturnBtnHeight(int value) {
            return set("setNavReturnBtnHeight", value);
        }

        public Builder setLogoHidden(boolean value) {
            return set("setLogoHidden", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return set("setNumFieldOffsetY", value);
        }

        public Builder setNumberBold(boolean value) {
            return set("setNumberBold", value);
        }

        public Builder setNumberSize(int value) {
            return set("setNumberSize", value);
        }

        public Builder setSloganOffsetY(int value) {
            return set("setSloganOffsetY", value);
        }

        public Builder setSloganTextSize(int value) {
            return set("setSloganTextSize", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return set("setLogBtnOffsetY", value);
        }

        public Builder setLogBtnWidth(int value) {
            return set("setLogBtnWidth", value);
        }

        public Builder setLogBtnText(String value) {
            return set("setLogBtnText", value);
        }

        public Builder setLogBtnTextSize(int value) {
            return set("setLogBtnTextSize", value);
        }

        public Builder setLogBtnImgPath(Drawable value) {
            return set("setLogBtnImgPath", value);
        }

        public Builder setPrivacyState(boolean value) {
            return set("setPrivacyState", value);
        }

        public Builder setCheckedImgPath(Drawable value) {
            return set("setCheckedImgPath", value);
        }

        public Builder setUncheckedImgPath(Drawable value) {
            return set("setUncheckedImgPath", value);
        }

        public Builder setCheckBoxWH(int value1, int value2) {
            return set("setCheckBoxWH", value1, value2);
        }

        public Builder setPrivacyOffsetX(int value) {
            return set("setPrivacyOffsetX", value);
        }

        public Builder setcheckBoxOffsetXY(int value1, int value2) {
            return set("setcheckBoxOffsetXY", value1, value2);
        }

        public Builder setPrivacyOffsetBottomY(int value) {
            return set("setPrivacyOffsetBottomY", value);
        }

        public Builder setPrivacyOffsetGravityLeft(boolean value) {
            return set("setPrivacyOffsetGravityLeft", value);
        }

        public Builder setPrivacyTextSize(int value) {
            return set("setPrivacyTextSize", value);
        }

        public Builder setOperatorPrivacyAtLast(boolean value) {
            return set("setOperatorPrivacyAtLast", value);
        }

        public Builder setPrivacySmhHidden(boolean value) {
            return set("setPrivacySmhHidden", value);
        }

        public Builder setAppPrivacyColor(int value1, int value2) {
            return set("setAppPrivacyColor", value1, value2);
        }

        public Builder setAppPrivacyOne(String value1, String value2) {
            return set("setAppPrivacyOne", value1, value2);
        }

        public Builder setAppPrivacyTwo(String value1, String value2) {
            return set("setAppPrivacyTwo", value1, value2);
        }

        public Builder setPrivacyText(String value1, String value2, String value3, String value4, String value5) {
            return set("setPrivacyText", value1, value2, value3, value4, value5);
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
