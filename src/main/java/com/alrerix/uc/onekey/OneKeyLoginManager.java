/*
 * Drives a phone-number one-key login through gateway auth classes that are found only at runtime
 * by name, calling every method through reflection and implementing their listener interfaces with
 * dynamic proxies. initSdk must run first: it creates the helper object, registers a token
 * listener that turns result codes into LoginCallback calls, and sets the SDK info string.
 * startLogin then stores the caller's callback in the shared field that the listener reads,
 * rebuilds the auth page's custom view and UI config from sizes worked out by computePageSize, and
 * requests a token. The token listener and the click handlers close the page through
 * dismissAuthPage.
 */
package com.alrerix.uc.onekey;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrerix.clogic.out.SWApplication;
import com.alrerix.uc.pay.AgreementHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 一键登录管理类
 */
public class OneKeyLoginManager implements OneKeyLogin {

    //一键登录SDK秘钥
    public final String authSdkInfo = "YOUR_AUTH_SDK_INFO";


    /**
     * Callback of the latest startLogin call. The token listener is created once in initSdk and
     * reads this field, so each new login reports to whoever started it. It is null until
     * startLogin runs, which is why every handler checks it first.
     */
    private LoginCallback callback;
    /**
     * Helper class loaded by name in initSdk. Every reflective call on authHelper looks its method
     * up on this class, so it has to be loaded before startLogin or dismissAuthPage can work.
     */
    private Class<?> phoneAuthClass;
    /**
     * Helper instance returned by the static getInstance call in initSdk. It stays null if
     * initialization fails before that call, and startLogin then goes straight to onFallback.
     */
    private Object authHelper;
    /**
     * Listener interface loaded by name. The proxy built in initSdk implements it and is handed to
     * getInstance.
     */
    private Class<?> tokenListenerClass;

    /**
     * Loads the helper and listener types, creates the helper with a proxy listener, turns on the
     * reporter's logging and passes authSdkInfo, in that order. A reflection failure only prints
     * its stack trace and leaves whatever fields were set before it.
     */
    @Override
    public void initSdk(Activity activity) {

        try {
            // Class.forName throws ClassNotFoundException when the gateway auth classes are not on
            // the classpath; the catch below then leaves authHelper null.
            phoneAuthClass = Class.forName("com.mobile.auth.gatewayauth.PhoneNumberAuthHelper");
            tokenListenerClass = Class.forName("com.mobile.auth.gatewayauth.TokenResultListener");

            //定义一个invocationHandler
            InvocationHandler invocationHandler = new InvocationHandler() {
                // Receives every call made on the listener proxy and dispatches on the method name
                // alone. Both handled callbacks carry the result as a JSON string in args[0].
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    String methodName = method.getName();
                    if ("onTokenSuccess".equals(methodName)) {
                        // The JSON text becomes a TokenRet through its static fromJson, and its
                        // code picks the branch. Codes other than the two checked below do nothing
                        // here.
                        String s = (String) args[0];
                        Class<?> tokenRetClz = Class.forName("com.mobile.auth.gatewayauth.model.TokenRet");
                        Method tokenRetMethod = tokenRetClz.getDeclaredMethod("fromJson", String.class);
                        Object tokenRetObj = tokenRetMethod.invoke(null, s);
                        Method getCodeMethod = tokenRetClz.getMethod("getCode");
                        String getCodeStr = (String) getCodeMethod.invoke(tokenRetObj);
                        // 600001 is only logged together with the raw JSON and fires no callback;
                        // the log text marks the auth page opening, not a login result.
                        if ("600001".equals(getCodeStr)) {
                            Log.i("xqx-test", "唤起授权页成功：" + s);
                        }
                        // Only 600000 carries the token: it is read with getToken and passed to
                        // onSuccess. This branch does not close the page.
                        if ("600000".equals(getCodeStr)) {
                            Log.i("xqx-test", "获取token成功");
                            //这里是获取到的token
                            Method getTokenMethod = tokenRetClz.getMethod("getToken");
                            final String getTokenStr = (String) getTokenMethod.invoke(tokenRetObj);
                            // Guards against a result that arrives before any startLogin call has
                            // set the callback.
                            if (callback != null) {
                                callback.onSuccess(getTokenStr);
                            }
                        }
                    } else if ("onTokenFailed".equals(methodName)) {

                        // The login loading indicator is hidden before parsing, so it is cleared
                        // even if reading the JSON throws afterwards.
                        Method hideLoginLoadingMethod = phoneAuthClass.getMethod("hideLoginLoading");
                        hideLoginLoadingMethod.invoke(authHelper);

                        String s = (String) args[0];
                        Class<?> tokenRetClz = Class.forName("com.mobile.auth.gatewayauth.model.TokenRet");
                        Method tokenRetMethod = tokenRetClz.getDeclaredMethod("fromJson", String.class);
                        Object tokenRetObj = tokenRetMethod.invoke(null, s);
                        Method getCodeMethod = tokenRetClz.getMethod("getCode");
                        String getCodeStr = (String) getCodeMethod.invoke(tokenRetObj);
                        // 700000 maps to onError with a fixed message. Every other failure code,
                        // unknown ones included, goes to onFallback.
                        if ("700000".equals(getCodeStr)) {
                            //用户取消
                            Log.i("xqx-test", "用户取消登录：" + s);
                            if (callback != null) {
                                callback.onError("用户取消登录");
                            }
                        } else {
                            //其他情况，均走降级回调
                            if (callback != null) {
                                callback.onFallback();
                            }
                        }
                        // Runs after either branch, so the page is closed on every failure.
                        // userControlAuthPageCancel in startLogin leaves the closing to code like
                        // this.
                        dismissAuthPage(true);
                    }
                    // Null is the return value for every method called on the proxy, which fits
                    // the void listener methods.
                    return null;
                }
            };

            // The proxy is built with the application's class loader and implements only the
            // listener interface loaded above.
            Object tokenListenerProxyInstance = Proxy.newProxyInstance(SWApplication.context.getClassLoader(), new Class[]{tokenListenerClass}, invocationHandler);

            // getInstance receives the application context and the listener proxy. The returned
            // helper is kept in authHelper for all later calls.
            Method getInstanceMethod = phoneAuthClass.getDeclaredMethod("getInstance", Context.class, tokenListenerClass);
            authHelper = getInstanceMethod.invoke(null, SWApplication.context, tokenListenerProxyInstance);
            Method reporterMethod = phoneAuthClass.getMethod("getReporter");
            Object getReporterObj = reporterMethod.invoke(authHelper);
            // setLoggerEnable is looked up on the reporter's runtime class, because the reporter
            // type is not loaded by name here.
            Method loggerEnableMethod = getReporterObj.getClass().getMethod("setLoggerEnable", boolean.class);
            loggerEnableMethod.invoke(getReporterObj, true);

            // Passes the authSdkInfo string to the helper. This is the last step, so a failure at
            // any earlier step skips it.
            Method setAuthSDKInfoMethod = phoneAuthClass.getMethod("setAuthSDKInfo", String.class);
            setAuthSDKInfoMethod.invoke(authHelper, authSdkInfo);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            // If getInstance was never reached, authHelper stays null and startLogin later calls
            // onFallback.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the auth page by calling quitLoginPage on the shared helper. The token listener and
     * both click handlers call it. Any exception, including the one thrown when initSdk never
     * loaded the helper class, is caught and printed.
     */
    @Override
    public void dismissAuthPage(boolean exitPage) {
        try {
            Method quitLoginPageMethod = phoneAuthClass.getMethod("quitLoginPage");
            quitLoginPageMethod.invoke(authHelper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the callback and then, only if initSdk produced a helper, sets up the click listener,
     * the custom switch view and the UI config before asking for a token. The result comes back
     * later through the listener registered in initSdk, not as a return value.
     */
    @Override
    public void startLogin(final Activity activity, final LoginCallback callback) {
        // Set before the branch, so the fallback below and all the listeners use this caller's
        // callback.
        this.callback = callback;
        // The helper is null when initSdk was never called or failed before getInstance.
        if (authHelper != null) {
            try {

                // 检查终端环境是否支持认证
                Method checkEnvAvailableMethod = phoneAuthClass.getMethod("checkEnvAvailable");
                // The environment check runs before any page setup; its return value is not read
                // here.
                checkEnvAvailableMethod.invoke(authHelper);

                //定义一个uiControlClickListener
                Class<?> authUIControlClickClz = Class.forName("com.mobile.auth.gatewayauth.AuthUIControlClickListener");
                InvocationHandler uiControlClickInvocationHandler = new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String methodName = method.getName();
                        if ("onClick".equals(methodName)) {
                            // The click code arrives as a string in args[0]; codes not listed
                            // below are ignored.
                            String code = (String) args[0];
                            switch (code) {
                                // These three codes close the page through dismissAuthPage and
                                // call no callback.
                                case "700000":
                                case "700010":
                                case "700011":
                                    dismissAuthPage(false);
                                    break;
                                // 700001 reports onFallback and does not close the page here.
                                case "700001":
                                    if (callback != null) {
                                        callback.onFallback();
                                    }
                                    break;
                            }
                        }
                        return null;
                    }
                };
                // The click proxy is built like the token listener: application class loader, one
                // interface, and null returned for every method.
                Object uiControlClickProxyInstance = Proxy.newProxyInstance(SWApplication.context.getClassLoader(), new Class[]{authUIControlClickClz}, uiControlClickInvocationHandler);
                Method setUIClickListenerMethod = phoneAuthClass.getMethod("setUIClickListener", authUIControlClickClz);
                setUIClickListenerMethod.invoke(authHelper, uiControlClickProxyInstance);

                //移除之前注册的自定义控件配置
                Method removeXmlAuthMethod = phoneAuthClass.getMethod("removeAuthRegisterXmlConfig");
                // All four kinds of custom view and XML config are cleared on the shared helper
                // first. Views added by an earlier startLogin call are therefore not kept beside
                // the one added below.
                removeXmlAuthMethod.invoke(authHelper);
                Method removeAuthRegisterViewConfigMethod = phoneAuthClass.getMethod("removeAuthRegisterViewConfig");
                removeAuthRegisterViewConfigMethod.invoke(authHelper);
                Method removePrivacyAuthRegisterViewConfigMethod = phoneAuthClass.getMethod("removePrivacyAuthRegisterViewConfig");
                removePrivacyAuthRegisterViewConfigMethod.invoke(authHelper);
                Method removePrivacyRegisterXmlConfigMethod = phoneAuthClass.getMethod("removePrivacyRegisterXmlConfig");
                removePrivacyRegisterXmlConfigMethod.invoke(authHelper);

                //授权页屏幕方向，Android 8.0上使用SCREEN_ORIENTATION_BEHIND
                final int authPageOrientation;

                // Only Build.VERSION_CODES.O itself gets SCREEN_ORIENTATION_BEHIND. For it,
                // computePageSize reads the activity's requested orientation instead of a fixed
                // portrait one.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
                } else {
                    authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                }

                //根据授权页屏幕方向计算页面宽高
                computePageSize(activity, authPageOrientation);
                // Dialog size is in the same units as pageWidth and pageHeight. For a 360 by 800
                // page, the width is (int)(360*0.8f) = 288 and the height is (int)(800*0.65f) - 50
                // = 470.
                int dialogWidth = (int) ((float) pageWidth * 0.8f);
                int dialogHeight = (int) ((float) pageHeight * 0.65f) - 50;
                // One tenth of the dialog height is the vertical unit for every offset below: 470
                // / 10 = 47 with integer division, and the button is (int)(47*1.2) = 56 tall.
                int dividerAverageHeight = dialogHeight / 10;
                int btnHeight = (int) (dividerAverageHeight * 1.2);


                // 自定义控件：切换到账号登录
                final int switchOffsetY = dividerAverageHeight * 6 ;


                // The custom view config is built through its nested Builder class, created with
                // newInstance through its no-argument constructor, which can throw
                // InstantiationException.
                Class<?> authRegisterViewConfigClz = Class.forName("com.mobile.auth.gatewayauth.AuthRegisterViewConfig");
                Class<?> builderClz = Class.forName("com.mobile.auth.gatewayauth.AuthRegisterViewConfig$Builder");
                Object builderObj = builderClz.newInstance();
                Method setViewMethod = builderClz.getMethod("setView", View.class);
                // The switch text is placed at switchOffsetY, six units down, which is 282 in the
                // example and below the login button at four units.
                setViewMethod.invoke(builderObj, createSwitchView(switchOffsetY));
                Method setRootViewIdMethod = builderClz.getMethod("setRootViewId", int.class);
                setRootViewIdMethod.invoke(builderObj, 0);
                //customInterface自定义控件接口
                Class<?> customInterfaceClz = Class.forName("com.mobile.auth.gatewayauth.CustomInterface");
                InvocationHandler customInterfaceInvocationHandler = new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String methodName = method.getName();
                        if ("onClick".equals(methodName)) {
                            // A click on the switch view closes the page first and then reports
                            // onFallback.
                            dismissAuthPage(false);
                            if (callback != null) {
                                callback.onFallback();
                            }
                        }
                        return null;
                    }
                };
                Object customInterfaceProxyInstance = Proxy.newProxyInstance(SWApplication.context.getClassLoader(), new Class[]{customInterfaceClz}, customInterfaceInvocationHandler);
                Method setCustomInterfaceMethod = builderClz.getMethod("setCustomInterface", customInterfaceClz);
                setCustomInterfaceMethod.invoke(builderObj, customInterfaceProxyInstance);
                Method buildMethod = builderClz.getMethod("build");
                Object authRegisterViewConfigObj = buildMethod.invoke(builderObj);
                Method addAuthRegistViewConfigMethod = phoneAuthClass.getMethod("addAuthRegistViewConfig", String.class, authRegisterViewConfigClz);
                // The config is registered under the key switch_msg; the removal calls above clear
                // it again on the next startLogin.
                addAuthRegistViewConfigMethod.invoke(authHelper, "switch_msg", authRegisterViewConfigObj);


                // The UI config follows the same pattern: create the Builder with newInstance,
                // call each setter by name with its exact parameter types, then call create(). A
                // setter missing from the loaded SDK raises NoSuchMethodException and stops the
                // whole setup at that point.
                Class<?> authUIConfigClz = Class.forName("com.mobile.auth.gatewayauth.AuthUIConfig");
                Class<?> authUIConfigBuilderClz = Class.forName("com.mobile.auth.gatewayauth.AuthUIConfig$Builder");
                Object authUIConfigBuilderObj = authUIConfigBuilderClz.newInstance();
                Method setPrivacyBeforeMethod = authUIConfigBuilderClz.getMethod("setPrivacyBefore", String.class);
                setPrivacyBeforeMethod.invoke(authUIConfigBuilderObj, "阅读同意");
                Method setAppPrivacyOneMethod = authUIConfigBuilderClz.getMethod("setAppPrivacyOne", String.class, String.class);
                // Agreement links come from AgreementHelper, looked up by key and resolved with
                // the activity.
                setAppPrivacyOneMethod.invoke(authUIConfigBuilderObj, "《用户协议》", AgreementHelper.getAgreementUrl(activity, "SW_UserAgreement"));
                Method setAppPrivacyTwoMethod = authUIConfigBuilderClz.getMethod("setAppPrivacyTwo", String.class, String.class);
                setAppPrivacyTwoMethod.invoke(authUIConfigBuilderObj, "《隐私政策》", AgreementHelper.getAgreementUrl(activity, "SW_PrivacyPolicy"));
                Method setAppPrivacyColorMethod = authUIConfigBuilderClz.getMethod("setAppPrivacyColor", int.class, int.class);
                setAppPrivacyColorMethod.invoke(authUIConfigBuilderObj, Color.GRAY, Color.parseColor("#002E00"));
                Method setPrivacyOperatorIndexMethod = authUIConfigBuilderClz.getMethod("setPrivacyOperatorIndex", int.class);
                setPrivacyOperatorIndexMethod.invoke(authUIConfigBuilderObj, 2);
                Method setPrivacyStateMethod = authUIConfigBuilderClz.getMethod("setPrivacyState", boolean.class);
                setPrivacyStateMethod.invoke(authUIConfigBuilderObj, false);
                Method setNavHiddenMethod = authUIConfigBuilderClz.getMethod("setNavHidden", boolean.class);
                setNavHiddenMethod.invoke(authUIConfigBuilderObj, true);
                Method setSwitchAccHiddenMethod = authUIConfigBuilderClz.getMethod("setSwitchAccHidden", boolean.class);
                setSwitchAccHiddenMethod.invoke(authUIConfigBuilderObj, true);
                Method setNavReturnHiddenMethod = authUIConfigBuilderClz.getMethod("setNavReturnHidden", boolean.class);
                setNavReturnHiddenMethod.invoke(authUIConfigBuilderObj, true);
                Method setDialogBottomMethod = authUIConfigBuilderClz.getMethod("setDialogBottom", boolean.class);
                setDialogBottomMethod.invoke(authUIConfigBuilderObj, false);
                Method setPackageNameMethod = authUIConfigBuilderClz.getMethod("setPackageName", String.class);
                setPackageNameMethod.invoke(authUIConfigBuilderObj, activity.getPackageName());
                Method setNavColorMethod = authUIConfigBuilderClz.getMethod("setNavColor", int.class);
                setNavColorMethod.invoke(authUIConfigBuilderObj, 0);
                Method setWebNavColorMethod = authUIConfigBuilderClz.getMethod("setWebNavColor", int.class);
                setWebNavColorMethod.invoke(authUIConfigBuilderObj, Color.BLUE);
                Method setLogoOffsetYMethod = authUIConfigBuilderClz.getMethod("setLogoOffsetY", int.class);
                setLogoOffsetYMethod.invoke(authUIConfigBuilderObj, 0);
                Method setLogoWidthMethod = authUIConfigBuilderClz.getMethod("setLogoWidth", int.class);
                setLogoWidthMethod.invoke(authUIConfigBuilderObj, 50);
                Method setLogoHeightMethod = authUIConfigBuilderClz.getMethod("setLogoHeight", int.class);
                setLogoHeightMethod.invoke(authUIConfigBuilderObj, 50);
                Method setNumFieldOffsetYMethod = authUIConfigBuilderClz.getMethod("setNumFieldOffsetY", int.class);
                // The phone number sits one unit plus 10 down: 47 + 10 = 57 in the 360 by 800
                // example.
                setNumFieldOffsetYMethod.invoke(authUIConfigBuilderObj, dividerAverageHeight+10);
                Method setNumberSizeDpMethod = authUIConfigBuilderClz.getMethod("setNumberSizeDp", int.class);
                setNumberSizeDpMethod.invoke(authUIConfigBuilderObj, 17);
                Method setLogoImgPathMethod = authUIConfigBuilderClz.getMethod("setLogoImgPath", String.class);
                // The logo, the button background, the page background and the animations are all
                // given as resource name strings.
                setLogoImgPathMethod.invoke(authUIConfigBuilderObj, "sw_png_float_icon");
                Method setLogBtnWidthMethod = authUIConfigBuilderClz.getMethod("setLogBtnWidth", int.class);
                // Button width is the dialog width minus 30, which matches the margin of 15 on
                // each side: 288 - 30 = 258 in the example.
                setLogBtnWidthMethod.invoke(authUIConfigBuilderObj, dialogWidth-30);
                Method setLogBtnMarginLeftAndRightMethod = authUIConfigBuilderClz.getMethod("setLogBtnMarginLeftAndRight", int.class);
                setLogBtnMarginLeftAndRightMethod.invoke(authUIConfigBuilderObj, 15);
                Method setLogBtnHeightMethod = authUIConfigBuilderClz.getMethod("setLogBtnHeight", int.class);
                // Uses btnHeight from above, 56 in the example.
                setLogBtnHeightMethod.invoke(authUIConfigBuilderObj, btnHeight);
                Method setLogBtnTextSizeDpMethod = authUIConfigBuilderClz.getMethod("setLogBtnTextSizeDp", int.class);
                setLogBtnTextSizeDpMethod.invoke(authUIConfigBuilderObj, 16);
                Method setLogBtnBackgroundPathMethod = authUIConfigBuilderClz.getMethod("setLogBtnBackgroundPath", String.class);
                setLogBtnBackgroundPathMethod.invoke(authUIConfigBuilderObj, "sw_onekey_login_btn_bg");
                Method setLogBtnOffsetYMethod = authUIConfigBuilderClz.getMethod("setLogBtnOffsetY", int.class);
                // The button sits at four units (188 in the example) and the slogan at three
                // (141), so the slogan stays above the button and the switch text at six units
                // stays below it.
                setLogBtnOffsetYMethod.invoke(authUIConfigBuilderObj, dividerAverageHeight*4);
                Method setSloganTextMethod = authUIConfigBuilderClz.getMethod("setSloganText", String.class);
                setSloganTextMethod.invoke(authUIConfigBuilderObj, "为了您的账号安全，请先绑定手机号");
                Method setPageBackgroundPathMethod = authUIConfigBuilderClz.getMethod("setPageBackgroundPath", String.class);
                setPageBackgroundPathMethod.invoke(authUIConfigBuilderObj, "sw_onekey_dialog_page_background");
                Method setSloganOffsetYMethod = authUIConfigBuilderClz.getMethod("setSloganOffsetY", int.class);
                setSloganOffsetYMethod.invoke(authUIConfigBuilderObj, dividerAverageHeight*3);
                Method setSloganTextSizeDpMethod = authUIConfigBuilderClz.getMethod("setSloganTextSizeDp", int.class);
                setSloganTextSizeDpMethod.invoke(authUIConfigBuilderObj, 11);
                Method setAuthPageActInMethod = authUIConfigBuilderClz.getMethod("setAuthPageActIn", String.class, String.class);
                // The same in_activity and out_activity pair serves for both the page's entry and
                // its exit, and again for the privacy alert further down.
                setAuthPageActInMethod.invoke(authUIConfigBuilderObj, "in_activity", "out_activity");
                Method setAuthPageActOutMethod = authUIConfigBuilderClz.getMethod("setAuthPageActOut", String.class, String.class);
                setAuthPageActOutMethod.invoke(authUIConfigBuilderObj, "in_activity", "out_activity");
                Method setVendorPrivacyPrefixMethod = authUIConfigBuilderClz.getMethod("setVendorPrivacyPrefix", String.class);
                setVendorPrivacyPrefixMethod.invoke(authUIConfigBuilderObj, "《");
                Method setVendorPrivacySuffixMethod = authUIConfigBuilderClz.getMethod("setVendorPrivacySuffix", String.class);
                setVendorPrivacySuffixMethod.invoke(authUIConfigBuilderObj, "》");
                Method setDialogWidthMethod = authUIConfigBuilderClz.getMethod("setDialogWidth", int.class);
                // The dialog takes the computed size; the privacy alert below reuses the same
                // width and height.
                setDialogWidthMethod.invoke(authUIConfigBuilderObj, dialogWidth);
                Method setDialogHeightMethod = authUIConfigBuilderClz.getMethod("setDialogHeight", int.class);
                setDialogHeightMethod.invoke(authUIConfigBuilderObj, dialogHeight);
                Method setTapAuthPageMaskClosePageMethod = authUIConfigBuilderClz.getMethod("setTapAuthPageMaskClosePage", boolean.class);
                setTapAuthPageMaskClosePageMethod.invoke(authUIConfigBuilderObj, true);
                Method setScreenOrientationMethod = authUIConfigBuilderClz.getMethod("setScreenOrientation", int.class);
                // This orientation has to be the one passed to computePageSize; otherwise the
                // dialog size would be worked out for the other axis.
                setScreenOrientationMethod.invoke(authUIConfigBuilderObj, authPageOrientation);
                Method setPrivacyAlertIsNeedShowMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertIsNeedShow", boolean.class);
                setPrivacyAlertIsNeedShowMethod.invoke(authUIConfigBuilderObj, true);
                Method setPrivacyAlertIsNeedAutoLoginMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertIsNeedAutoLogin", boolean.class);
                setPrivacyAlertIsNeedAutoLoginMethod.invoke(authUIConfigBuilderObj, true);
                Method setPrivacyAlertMaskIsNeedShowMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertMaskIsNeedShow", boolean.class);
                setPrivacyAlertMaskIsNeedShowMethod.invoke(authUIConfigBuilderObj, true);
                Method setPrivacyAlertAlignmentMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertAlignment", int.class);
                setPrivacyAlertAlignmentMethod.invoke(authUIConfigBuilderObj, Gravity.CENTER);
                Method setPrivacyAlertBackgroundColorMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertBackgroundColor", int.class);
                setPrivacyAlertBackgroundColorMethod.invoke(authUIConfigBuilderObj, Color.WHITE);
                Method setPrivacyAlertOneColorMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertOneColor", int.class);
                setPrivacyAlertOneColorMethod.invoke(authUIConfigBuilderObj, Color.BLUE);
                Method setPrivacyAlertTwoColorMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertTwoColor", int.class);
                setPrivacyAlertTwoColorMethod.invoke(authUIConfigBuilderObj, Color.BLACK);
                Method setPrivacyAlertThreeColorMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertThreeColor", int.class);
                setPrivacyAlertThreeColorMethod.invoke(authUIConfigBuilderObj, Color.GRAY);
                Method setPrivacyAlertOperatorColorMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertOperatorColor", int.class);
                setPrivacyAlertOperatorColorMethod.invoke(authUIConfigBuilderObj, Color.RED);
                Method setPrivacyAlertTitleColorMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertTitleColor", int.class);
                setPrivacyAlertTitleColorMethod.invoke(authUIConfigBuilderObj, Color.BLACK);
                Method setPrivacyAlertContentColorMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertContentColor", int.class);
                setPrivacyAlertContentColorMethod.invoke(authUIConfigBuilderObj, Color.GREEN);
                Method setPrivacyAlertContentBaseColorMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertContentBaseColor", int.class);
                setPrivacyAlertContentBaseColorMethod.invoke(authUIConfigBuilderObj, Color.GRAY);
                Method setPrivacyAlertBtnTextColorMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertBtnTextColor", int.class);
                setPrivacyAlertBtnTextColorMethod.invoke(authUIConfigBuilderObj, Color.WHITE);
                Method setPrivacyAlertContentAlignmentMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertContentAlignment", int.class);
                setPrivacyAlertContentAlignmentMethod.invoke(authUIConfigBuilderObj, Gravity.CENTER);
                Method setPrivacyAlertWidthMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertWidth", int.class);
                setPrivacyAlertWidthMethod.invoke(authUIConfigBuilderObj, dialogWidth);
                Method setPrivacyAlertHeightMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertHeight", int.class);
                setPrivacyAlertHeightMethod.invoke(authUIConfigBuilderObj, dialogHeight);
                Method setPrivacyAlertTitleTextSizeMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertTitleTextSize", int.class);
                setPrivacyAlertTitleTextSizeMethod.invoke(authUIConfigBuilderObj, 15);
                Method setPrivacyAlertContentTextSizeMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertContentTextSize", int.class);
                setPrivacyAlertContentTextSizeMethod.invoke(authUIConfigBuilderObj, 12);
                Method setPrivacyAlertContentHorizontalMarginMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertContentHorizontalMargin", int.class);
                setPrivacyAlertContentHorizontalMarginMethod.invoke(authUIConfigBuilderObj, 40);
                Method setPrivacyAlertContentVerticalMarginMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertContentVerticalMargin", int.class);
                setPrivacyAlertContentVerticalMarginMethod.invoke(authUIConfigBuilderObj, 30);
                Method setPrivacyAlertCornerRadiusArrayMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertCornerRadiusArray", int[].class);
                // Four corner radii of 10 each for the privacy alert.
                setPrivacyAlertCornerRadiusArrayMethod.invoke(authUIConfigBuilderObj, new int[]{10, 10, 10, 10});
                Method setPrivacyAlertBtnTextColorPathMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertBtnTextColorPath", String.class);
                setPrivacyAlertBtnTextColorPathMethod.invoke(authUIConfigBuilderObj, "privacy_alert_btn_color");
                Method setPrivacyAlertEntryAnimationMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertEntryAnimation", String.class);
                setPrivacyAlertEntryAnimationMethod.invoke(authUIConfigBuilderObj, "in_activity");
                Method setPrivacyAlertExitAnimationMethod = authUIConfigBuilderClz.getMethod("setPrivacyAlertExitAnimation", String.class);
                setPrivacyAlertExitAnimationMethod.invoke(authUIConfigBuilderObj, "out_activity");
                Method createMethod = authUIConfigBuilderClz.getMethod("create");
                // create() builds the config object, which is applied only when setAuthUIConfig
                // hands it to the helper on the next line.
                Object authUIConfigObj = createMethod.invoke(authUIConfigBuilderObj);
                Method setAuthUIConfigMethod = phoneAuthClass.getMethod("setAuthUIConfig", authUIConfigClz);
                setAuthUIConfigMethod.invoke(authHelper, authUIConfigObj);


                // 由调用方控制授权页的关闭
                Method userControlAuthPageCancelMethod = phoneAuthClass.getMethod("userControlAuthPageCancel");
                // With closing left to the caller, the token listener and the click handlers close
                // the page themselves through dismissAuthPage.
                userControlAuthPageCancelMethod.invoke(authHelper);
                //横屏兼容需要
                Method keepAuthPageLandscapeFullSreenMethod = phoneAuthClass.getMethod("keepAuthPageLandscapeFullSreen", boolean.class);
                keepAuthPageLandscapeFullSreenMethod.invoke(authHelper, true);
                //隐藏授权页导航栏
                Method keepAllPageHideNavigationBarMethod = phoneAuthClass.getMethod("keepAllPageHideNavigationBar");
                keepAllPageHideNavigationBarMethod.invoke(authHelper);
                //调用后勾选框可以扩大至整个协议栏的区域
                Method expandAuthPageCheckedScopeMethod = phoneAuthClass.getMethod("expandAuthPageCheckedScope", boolean.class);
                expandAuthPageCheckedScopeMethod.invoke(authHelper, true);


                //获取登录token，第一个参数是上下文，第二个是超时时间
                Method getLoginTokenMethod = phoneAuthClass.getMethod("getLoginToken", Context.class, int.class);
                // The outcome is delivered to onTokenSuccess or onTokenFailed of the listener
                // proxy registered in initSdk.
                getLoginTokenMethod.invoke(authHelper, activity, 2000);

            } catch (IllegalAccessException e) {
                // A failure stops setup at the failing step, and the steps after it, getLoginToken
                // included, do not run.
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        } else {
            // Without a helper from initSdk, the caller is sent straight to onFallback and no auth
            // page is shown.
            if (callback != null) {
                callback.onFallback();
            }
        }
    }

    /**
     * Page size is written by computePageSize and read right after it in startLogin. Both fields
     * hold the screen size after ScreenUtils.px2dp, swapped for landscape.
     */
    private int pageWidth;
    private int pageHeight;

    /**
     * 根据AuthPageScreenOrientation不同模式计算对应页面的宽高
     *
     * @param activity 应用主activity上下文
     * @param authPageScreenOrientation AuthPageScreenOrientation不同模式
     */
    private void computePageSize(Activity activity, int authPageScreenOrientation) {
        // Screen height and width come from the application context and pass through
        // ScreenUtils.px2dp before any swapping.
        int screenHeight = ScreenUtils.px2dp(SWApplication.context, ScreenUtils.getScreenHeight(SWApplication.context));
        int screenWidth = ScreenUtils.px2dp(SWApplication.context, ScreenUtils.getScreenWidth(SWApplication.context));
        // The display's current rotation is the default, used when the orientation is neither a
        // landscape nor a portrait mode.
        int targetOrientation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int currentOrientation = authPageScreenOrientation;
        // SCREEN_ORIENTATION_BEHIND names no axis of its own, so the activity's requested
        // orientation is read instead.
        if (authPageScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            currentOrientation = activity.getRequestedOrientation();
        }
        // Landscape modes map to ROTATION_90 so the switch below swaps width and height; portrait
        // modes map to ROTATION_180, which keeps them as they are.
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            targetOrientation = Surface.ROTATION_90;
        } else if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT) {
            targetOrientation = Surface.ROTATION_180;
        }
        // Example: a screen 360 wide and 800 tall in a landscape mode gives pageWidth 800 and
        // pageHeight 360. getRotation returns one of the four constants, so both fields are set on
        // every call.
        switch (targetOrientation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                pageWidth = screenHeight;
                pageHeight = screenWidth;
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                pageWidth = screenWidth;
                pageHeight = screenHeight;
                break;
        }
    }


    /**
     * 添加界面自定义，切换登录方式的view
     * @param offsetY  距离顶部的偏移值，单位dp
     * @return 水平居中的切换登录方式文本
     */

    protected View createSwitchView(int offsetY) {
        // Builds the switch text with the application context; startLogin passes it to the gateway
        // auth helper through the view config.
        TextView switchTV = new TextView(SWApplication.context);
        // Height is 50 dp converted to pixels; width wraps the text.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dp2px(SWApplication.context, 50.0F));
        // offsetY is the only margin, taken from the top and converted from dp; in the 360 by 800
        // example it is 282.
        mLayoutParams.setMargins(0, ScreenUtils.dp2px(SWApplication.context, offsetY), 0, 0);
        // The RelativeLayout rule centers the text horizontally; its vertical place comes only
        // from the top margin.
        mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        switchTV.setText("切换到账号登录页面");
        switchTV.setTextColor(Color.BLACK);
        switchTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchTV.setLayoutParams(mLayoutParams);
        return switchTV;
    }

}
