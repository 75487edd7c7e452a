/*
 * Keeps every Builder call as one entry of a single map, keyed by the setter's name and holding
 * its arguments as an Object array, with primitives boxed and an int[] kept whole as the one
 * element. A second call of the same setter replaces the first. create passes that same map to
 * AuthUIConfig without copying it, so calls made on the Builder after create still show in the
 * built config's settings.
 */
package com.mobile.auth.gatewayauth;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the gateway auth SDK, an outside sign-in service that is not rebuilt here: the auth
 * page's look, as its Builder was told.
 */
public class AuthUIConfig {
    public final Map<String, Object[]> settings;

    AuthUIConfig(Map<String, Object[]> settings) {
        this.settings = settings;
    }

    public static class Builder {
        private final Map<String, Object[]> settings = new HashMap<>();

        private Builder set(String name, Object... values) {
            settings.put(name, values);
            return this;
        }

        public Builder setPrivacyBefore(String value) {
            return set("setPrivacyBefore", value);
        }

        public Builder setAppPrivacyOne(String value1, String value2) {
            return set("setAppPrivacyOne", value1, value2);
        }

        public Builder setAppPrivacyTwo(String value1, String value2) {
            return set("setAppPrivacyTwo", value1, value2);
        }

        public Builder setAppPrivacyColor(int value1, int value2) {
            return set("setAppPrivacyColor", value1, value2);
        }

        public Builder setPrivacyOperatorIndex(int value) {
            return set("setPrivacyOperatorIndex", value);
        }

        public Builder setPrivacyState(boolean value) {
            return set("setPrivacyState", value);
        }

        public Builder setNavHidden(boolean value) {
            return set("setNavHidden", value);
        }

        public Builder setSwitchAccHidden(boolean value) {
            return set("setSwitchAccHidden", value);
        }

        public Builder setNavReturnHidden(boolean value) {
            return set("setNavReturnHidden", value);
        }

        public Builder setDialogBottom(boolean value) {
            return set("setDialogBottom", value);
        }

        public Builder setPackageName(String value) {
            return set("setPackageName", value);
        }

        public Builder setNavColor(int value) {
            return set("setNavColor", value);
        }

        public Builder setWebNavColor(int value) {
            return set("setWebNavColor", value);
        }

        public Builder setLogoOffsetY(int value) {
            return set("setLogoOffsetY", value);
        }

        public Builder setLogoWidth(int value) {
            return set("setLogoWidth", value);
        }

        public Builder setLogoHeight(int value) {
            return set("setLogoHeight", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return set("setNumFieldOffsetY", value);
        }

        public Builder setNumberSizeDp(int value) {
            return set("setNumberSizeDp", value);
        }

        public Builder setLogoImgPath(String value) {
            return set("setLogoImgPath", value);
        }

        public Builder setLogBtnWidth(int value) {
            return set("setLogBtnWidth", value);
        }

        public Builder setLogBtnMarginLeftAndRight(int value) {
            return set("setLogBtnMarginLeftAndRight", value);
        }

        public Builder setLogBtnHeight(int value) {
            return set("setLogBtnHeight", value);
        }

        public Builder setLogBtnTextSizeDp(int value) {
            return set("setLogBtnTextSizeDp", value);
        }

        public Builder setLogBtnBackgroundPath(String value) {
            return set("setLogBtnBackgroundPath", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return set("setLogBtnOffsetY", value);
        }

        public Builder setSloganText(String value) {
            return set("setSloganText", value);
        }

        public Builder setPageBackgroundPath(String value) {
            return set("setPageBackgroundPath", value);
        }

        public Builder setSloganOffsetY(int value) {
            return set("setSloganOffsetY", value);
        }

        public Builder setSloganTextSizeDp(int value) {
            return set("setSloganTextSizeDp", value);
        }

        public Builder setAuthPageActIn(String value1, String value2) {
            return set("setAuthPageActIn", value1, value2);
        }

        public Builder setAuthPageActOut(String value1, String value2) {
            return set("setAuthPageActOut", value1, value2);
        }

        public Builder setVendorPrivacyPrefix(String value) {
            return set("setVendorPrivacyPrefix", value);
        }

        public Builder setVendorPrivacySuffix(String value) {
            return set("setVendorPrivacySuffix", value);
        }

        public Builder setDialogWidth(int value) {
            return set("setDialogWidth", value);
        }

        public Builder setDialogHeight(int value) {
            return set("setDialogHeight", value);
        }

        public Builder setTapAuthPageMaskClosePage(boolean value) {
            return set("setTapAuthPageMaskClosePage", value);
        }

        public Builder setScreenOrientation(int value) {
            return set("setScreenOrientation", value);
        }

        public Builder setPrivacyAlertIsNeedShow(boolean value) {
            return set("setPrivacyAlertIsNeedShow", value);
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean value) {
            return set("setPrivacyAlertIsNeedAutoLogin", value);
        }

        public Builder setPrivacyAlertMaskIsNeedShow(boolean value) {
            return set("setPrivacyAlertMaskIsNeedShow", value);
        }

        public Builder setPrivacyAlertAlignment(int value) {
            return set("setPrivacyAlertAlignment", value);
        }

        public Builder setPrivacyAlertBackgroundColor(int value) {
            return set("setPrivacyAlertBackgroundColor", value);
        }

        public Builder setPrivacyAlertOneColor(int value) {
            return set("setPrivacyAlertOneColor", value);
        }

        public Builder setPrivacyAlertTwoColor(int value) {
            return set("setPrivacyAlertTwoColor", value);
        }

        public Builder setPrivacyAlertThreeColor(int value) {
            return set("setPrivacyAlertThreeColor", value);
        }

        public Builder setPrivacyAlertOperatorColor(int value) {
            return set("setPrivacyAlertOperatorColor", value);
        }

        public Builder setPrivacyAlertTitleColor(int value) {
            return set("setPrivacyAlertTitleColor", value);
        }

        public Builder setPrivacyAlertContentColor(int value) {
            return set("setPrivacyAlertContentColor", value);
        }

        public Builder setPrivacyAlertContentBaseColor(int value) {
            return set("setPrivacyAlertContentBaseColor", value);
        }

        public Builder setPrivacyAlertBtnTextColor(int value) {
            return set("setPrivacyAlertBtnTextColor", value);
        }

        public Builder setPrivacyAlertContentAlignment(int value) {
            return set("setPrivacyAlertContentAlignment", value);
        }

        public Builder setPrivacyAlertWidth(int value) {
            return set("setPrivacyAlertWidth", value);
        }

        public Builder setPrivacyAlertHeight(int value) {
            return set("setPrivacyAlertHeight", value);
        }

        public Builder setPrivacyAlertTitleTextSize(int value) {
            return set("setPrivacyAlertTitleTextSize", value);
        }

        public Builder setPrivacyAlertContentTextSize(int value) {
            return set("setPrivacyAlertContentTextSize", value);
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int value) {
            return set("setPrivacyAlertContentHorizontalMargin", value);
        }

        public Builder setPrivacyAlertContentVerticalMargin(int value) {
            return set("setPrivacyAlertContentVerticalMargin", value);
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] value) {
            return set("setPrivacyAlertCornerRadiusArray", value);
        }

        public Builder setPrivacyAlertBtnTextColorPath(String value) {
            return set("setPrivacyAlertBtnTextColorPath", value);
        }

        public Builder setPrivacyAlertEntryAnimation(String value) {
            return set("setPrivacyAlertEntryAnimation", value);
        }

        public Builder setPrivacyAlertExitAnimation(String value) {
            return set("setPrivacyAlertExitAnimation", value);
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(settings);
        }
    }
}
