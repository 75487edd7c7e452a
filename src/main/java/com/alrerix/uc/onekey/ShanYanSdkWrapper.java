/*
 * Drives a one-key phone-number login SDK purely through reflection and dynamic proxies, so its
 * classes are found by name at run time. initSdk fetches the server config, digs syAppId out of
 * nested JSON and calls the SDK's init; on code 1022 the init listener sets sdkInitialized,
 * requests phone info and raises SdkRegistry's open flag, which a failed phone-info reply lowers
 * again. startLogin depends on that init: it calls LoginCallback.onFallback when the SDK is not
 * ready, no SIM is present or a step fails, and otherwise configures the auth page in buildAuthUi,
 * opens it and hands the token to onSuccess.
 */
package com.alrerix.uc.onekey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrerix.clogic.out.ICallback;
import com.alrerix.uc.net.HttpClient;
import com.alrerix.uc.context.ActivityContext;
import com.alrerix.uc.pay.AgreementHelper;
import com.alrerix.uc.pay.LogHelper;
import com.alrerix.uc.pay.ResourceHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创蓝
 */
public class ShanYanSdkWrapper implements OneKeyLogin {
    private final String TAG = "ShanYanSdkImp";
    /**
     * Resolved by name on first use; startSdkInit and startLogin always reload it, while the other
     * methods load it only when it is still null.
     */
    private Class<?> loginManagerClass;
    /**
     * SDK singleton from getInstance; every SDK-calling method fetches it again and overwrites
     * this field before invoking on it.
     */
    private Object loginManagerInstance;
    /**
     * Written only by the init listener: true on code 1022, false on any other code; startLogin
     * reads it to choose between the SDK page and the fallback.
     */
    private boolean sdkInitialized = false;
    /**
     * A null activity returns at once. Otherwise the config result arrives through the callback,
     * where args and params are JSON-encoded strings nested inside the reply, so each level is
     * parsed again with a new JSONObject before syAppId is read.
     */
    @Override
    public void initSdk(final Activity activity) {
        if (activity == null) return;
        HttpClient.requestConfig(new ActivityContext(activity), new ICallback<String>() {
            @Override
            public void onPositive(String response) {
                try {
                    JSONObject jsonArgs = new JSONObject(response);
                    String jsonParams = jsonArgs.optString("args");
                    // A missing or empty args value ends here without any log line, unlike the two
                    // missing-key cases below.
                    if (!TextUtils.isEmpty(jsonParams)) {
                        JSONObject args = new JSONObject(jsonParams);
                        // The default of "" makes a missing params key take the same branch as an
                        // empty one.
                        String paramsString = args.optString("params", "");
                        if (!TextUtils.isEmpty(paramsString)) {
                            JSONObject params = new JSONObject(paramsString);
                            String syAppId = params.optString("syAppId", "");
                            if (!TextUtils.isEmpty(syAppId)) {
                                Log.i(TAG, "onPositive: syAppId  = " + syAppId);
                                // If the SDK classes or methods are absent, startSdkInit throws;
                                // the catch blocks below only print it, so sdkInitialized stays
                                // false and later logins fall back.
                                startSdkInit(activity, syAppId);
                            } else {
                                Log.i(TAG, "onPositive: syAppId 没有在params配置");
                            }
                        } else {
                            Log.i(TAG, "onPositive: params 没有配置syAppId");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNegative(Bundle args) {
            }
        }, false);
    }

    /**
     * Builds an InitListener proxy and passes it with the app id to the SDK's init; only the
     * proxy's status handler decides sdkInitialized.
     */
    private void startSdkInit(final Activity activity, String syAppId) throws Exception {
        loginManagerClass = Class.forName("com.chuanglan.shanyan_sdk.OneKeyLoginManager");
        Method getInstanceMethod = loginManagerClass.getDeclaredMethod("getInstance");
        loginManagerInstance = getInstanceMethod.invoke(null);
        Class<?> initListenerClz = Class.forName("com.chuanglan.shanyan_sdk.listener.InitListener");
        // A dynamic proxy stands in for the SDK listener interface, which cannot be named at
        // compile time; only getInitStatus is acted on, and its arguments are read as (int code,
        // String result).
        Object initListenerObj = Proxy.newProxyInstance(activity.getClassLoader(),
                new Class[]{initListenerClz}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String methodName = method.getName();
                        if ("getInitStatus".equals(methodName)) {
                            int code = (int) args[0];
                            String result = (String) args[1];
                            // On 1022, sdkInitialized is set first and phone info is requested
                            // before the open flag is raised; if requestPhoneInfo throws,
                            // setOpenShanYan(true) is skipped while sdkInitialized stays true.
                            if (1022 == code) {
                                Log.i(TAG, "initShanYanSdk invoke: code = 1022:成功");
                                sdkInitialized = true;
                                requestPhoneInfo(activity);
                                SdkRegistry.setOpenShanYan(true);
                            } else {
                                // Any other code keeps startLogin on the fallback path until a
                                // later init succeeds.
                                sdkInitialized = false;
                                Log.i(TAG, "initShanYanSdk invoke: code = " + code + " , result = " + result);
                                LogHelper.log( "initShanYanSdk invoke: code = " + code + " , result = " + result);
                            }

                        }
                        return null;
                    }
                });
        Method setDebugModeMethod = loginManagerClass.getMethod("setDebug", boolean.class);
        setDebugModeMethod.invoke(loginManagerInstance, true);
        // getMethod must match the exact parameter types, including the listener interface loaded
        // above; a mismatch throws NoSuchMethodException, which initSdk's catch only prints.
        Method initMethod = loginManagerClass.getMethod("init", Context.class, String.class, initListenerClz);
        initMethod.invoke(loginManagerInstance, activity, syAppId, initListenerObj);
    }

    /**
     * Asks the SDK to prefetch phone info. A reply code other than 1022 clears SdkRegistry's open
     * flag but leaves sdkInitialized true, so startLogin still tries the auth page.
     */
    private void requestPhoneInfo(final Activity activity) throws Exception {
        if (loginManagerClass == null)
            loginManagerClass = Class.forName("com.chuanglan.shanyan_sdk.OneKeyLoginManager");
        Method getInstanceMethod = loginManagerClass.getDeclaredMethod("getInstance");
        loginManagerInstance = getInstanceMethod.invoke(null);
        Class<?> getPhoneInfoListenerClz = Class.forName("com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener");
        Object getPhoneInfoListenerObj = Proxy.newProxyInstance(activity.getClassLoader(),
                new Class[]{getPhoneInfoListenerClz}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String methodName = method.getName();
                        if ("getPhoneInfoStatus".equals(methodName)) {
                            int code = (int) args[0];
                            String result = (String) args[1];
                            if (1022 == code) {
                                Log.i(TAG, "getPhoneInfo invoke: code = 1022：成功");
                            } else {
                                SdkRegistry.setOpenShanYan(false);
                                Log.i(TAG, "getPhoneInfo invoke: code = " + code + " , result = " + result);
                                LogHelper.log("getPhoneInfo invoke: code = " + code + " , result = " + result);
                            }
                        }
                        return null;
                    }
                });
        Method requestPhoneInfoMethod = loginManagerClass.getMethod("getPhoneInfo", getPhoneInfoListenerClz);
        requestPhoneInfoMethod.invoke(loginManagerInstance, getPhoneInfoListenerObj);
    }

    /**
     * Most failure branches of startLogin and its listeners, and a tap on the custom other-method
     * text, end here; a null callback is ignored.
     */
    private void notifyCallback(LoginCallback callback) {
        if (callback != null) {
            callback.onFallback();
        }
    }

    /**
     * A null activity returns without any callback, unlike the other early exits, which all call
     * onFallback.
     */
    @Override
    public void startLogin(final Activity activity, final LoginCallback callback) {
        if (activity == null) return;
        // The flag turns true only in the init listener's 1022 branch, so calls made before init
        // finishes, or after a config or init failure, fall back at once.
        if (!sdkInitialized) {
            Log.i(TAG, "login: 调用SDK原有登录");
            LogHelper.log( "login: 调用SDK原有登录");
            notifyCallback(callback);
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        boolean isSimMissing = false;
        // Only SIM_STATE_ABSENT counts as missing; other states, such as unknown or locked, go on
        // to the auth page.
        if (simState == TelephonyManager.SIM_STATE_ABSENT) {
            isSimMissing = true;
        }
        Log.i(TAG, "simState ......... " + simState);
        LogHelper.log( "isSimMissing ......... " + simState);
        if (isSimMissing) {
            Log.i(TAG, "isSimMissing .........");
            LogHelper.log( "isSimMissing .........");
            notifyCallback(callback);
            return;
        }
        try {
            // buildAuthUi runs first, so setAuthThemeConfig has been applied before openLoginAuth
            // is invoked below; any exception it throws skips the open call and goes to the catch,
            // which falls back.
            buildAuthUi(activity, callback);
            if (loginManagerClass == null) {
                Log.i(TAG, "login: oneKeyLoginManagerClz == null");
            }
            loginManagerClass = Class.forName("com.chuanglan.shanyan_sdk.OneKeyLoginManager");
            Method getInstanceMethod = loginManagerClass.getDeclaredMethod("getInstance");
            loginManagerInstance = getInstanceMethod.invoke(null);
            Class<?> openLoginAuthListenerClz = Class.forName("com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener");
            // Reports whether the auth page opened: code 1000 only logs, and any other code fires
            // the fallback before logging.
            Object openLoginAuthListenerObj = Proxy.newProxyInstance(activity.getClassLoader(),
                    new Class[]{openLoginAuthListenerClz}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            String methodName = method.getName();
                            if ("getOpenLoginAuthStatus".equals(methodName)) {
                                int code = (int) args[0];
                                String result = (String) args[1];
                                if (1000 == code) {
                                    Log.i(TAG, "openLoginAuthListener invoke: code = code为1000");
                                } else {
                                    notifyCallback(callback);
                                    Log.i(TAG, "openLoginAuthListener invoke: code = " + code + " , result = " + result);
                                    LogHelper.log("openLoginAuthListener invoke: code = " + code + " , result = " + result);
                                }
                            }
                            return null;
                        }
                    });
            Class<?> oneKeyLoginListenerClz = Class.forName("com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener");
            // Delivers the login outcome. With code 1000 the result string is parsed as JSON and
            // its token field goes to onSuccess. For example, code 1000 with {"token":"t1"} calls
            // onSuccess("t1"); code 1000 with {} or an empty result calls onFallback; any other
            // code calls onFallback.
            Object oneKeyLoginListenerObj = Proxy.newProxyInstance(activity.getClassLoader(),
                    new Class[]{oneKeyLoginListenerClz}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            String methodName = method.getName();

                            if ("getOneKeyLoginStatus".equals(methodName)) {
                                int code = (int) args[0];
                                String result = (String) args[1];
                                Log.i(TAG, "oneKeyLoginListener call getOneKeyLoginStatus: code = " + code + ", result = " + result);
                                if (1000 == code) {
                                    if (!TextUtils.isEmpty(result)) {
                                        // A result that is not valid JSON throws JSONException out
                                        // of invoke, so neither onSuccess nor onFallback is called
                                        // for it.
                                        JSONObject resultJson = new JSONObject(result);
                                        String token = resultJson.optString("token");
                                        if (!TextUtils.isEmpty(token)) {
                                            if (callback != null)
                                                callback.onSuccess(token);
                                        } else {
                                            Log.i(TAG, "oneKeyLoginListener token is empty: code = " + code);
                                            LogHelper.log( "oneKeyLoginListener token is empty: code = " + code);
                                            notifyCallback(callback);
                                        }
                                    } else {
                                        Log.i(TAG, "oneKeyLoginListener result is empty: code = " + code);
                                        LogHelper.log( "oneKeyLoginListener result is empty: code = " + code);
                                        notifyCallback(callback);
                                    }
                                } else {
                                    notifyCallback(callback);
                                    Log.i(TAG, "oneKeyLoginListener invoke: code = " + code + " , result = " + result);
                                    LogHelper.log( "oneKeyLoginListener invoke: code = " + code + " , result = " + result);
                                }
                            }
                            return null;
                        }
                    });
            Method method = loginManagerClass.getMethod("openLoginAuth", boolean.class, openLoginAuthListenerClz, oneKeyLoginListenerClz);
            // Both proxies are passed after the boolean argument. Lookup or invocation errors drop
            // into the catch below, which prints them and falls back.
            method.invoke(loginManagerInstance, true, openLoginAuthListenerObj, oneKeyLoginListenerObj);
        } catch (Exception e) {
            e.printStackTrace();
            notifyCallback(callback);
        }

    }

    /**
     * 创蓝UI配置
     *
     * @throws Exception
     */
    private void buildAuthUi(final Activity activity, final LoginCallback callback) throws Exception {
        // Fills the SDK's UI config Builder setter by setter, builds it and installs it with
        // setAuthThemeConfig. Each setter is looked up by exact signature, so a renamed or missing
        // one throws to startLogin's catch and the login falls back.
        if (loginManagerClass == null)
            loginManagerClass = Class.forName("com.chuanglan.shanyan_sdk.OneKeyLoginManager");
        Method getInstanceMethod = loginManagerClass.getDeclaredMethod("getInstance");
        loginManagerInstance = getInstanceMethod.invoke(null);
        Class<?> shanYanUIConfigClz = Class.forName("com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig");
        Class<?> builderClz = Class.forName("com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig$Builder");
        Object builderObj = builderClz.newInstance();
        //dialog
        Method setDialogThemeMethod = builderClz.getMethod("setDialogTheme", new Class[]{boolean.class, int.class, int.class,
                int.class, int.class, boolean.class});
        // Dialog width is the screen's short side in dp minus 60. For example, a 1080x2340 px
        // screen at density 3.0 gives 360 - 60 = 300, with height 350 and both offsets 0.
        setDialogThemeMethod.invoke(builderObj, true, getScreenWidth(activity, true) - 60, 350, 0, 0, false);
        // The drawable id is resolved by name at run time; a name that does not resolve makes
        // getDrawable throw, which ends the method and triggers the fallback.
        Drawable mAuthBackgroundImg = activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity,
                "sw_sy_login_dialog_bg"));
        Method setAuthBGImgPath = builderClz.getMethod("setAuthBGImgPath", Drawable.class);
        setAuthBGImgPath.invoke(builderObj, mAuthBackgroundImg);

        Method setNavText = builderClz.getMethod("setNavText", String.class);
        setNavText.invoke(builderObj, "");
        Drawable mReturnBt = activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity,
                "sw_png_close_grey"));
        Method setNavReturnImgPath = builderClz.getMethod("setNavReturnImgPath", Drawable.class);
        setNavReturnImgPath.invoke(builderObj, mReturnBt);
        Method setNavReturnBtnOffsetRightX = builderClz.getMethod("setNavReturnBtnOffsetRightX", int.class);
        setNavReturnBtnOffsetRightX.invoke(builderObj, 25);
        Method setNavReturnBtnWidth = builderClz.getMethod("setNavReturnBtnWidth", int.class);
        setNavReturnBtnWidth.invoke(builderObj, 15);
        Method setNavReturnBtnHeight = builderClz.getMethod("setNavReturnBtnHeight", int.class);
        setNavReturnBtnHeight.invoke(builderObj, 15);
        // Loaded before the custom views because addCustomView's signature needs this interface
        // for the method lookup.
        Class<?> shanYanCustomInterfaceClz = Class.forName("com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface");

        //自定义添加控件
        TextView mTipTv = new TextView(activity);
        mTipTv.setText("示例平台一键登录");
        mTipTv.setTextColor(0xFF3A404C);
        mTipTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTipTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        final RelativeLayout.LayoutParams mLayoutParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams1.setMargins(0, 0, 0, 0);
        mLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTipTv.setLayoutParams(mLayoutParams1);
        Method addCustomViewMethod = builderClz.getMethod("addCustomView", View.class, boolean.class, boolean.class, shanYanCustomInterfaceClz);
        // The title is added with a null click interface, so this code attaches no click handling
        // to it.
        addCustomViewMethod.invoke(builderObj, mTipTv, true, false, null);
        // Any onClick the SDK sends through this proxy fires onFallback, so choosing the
        // other-method text ends the one-key flow and hands control back to the caller.
        Object shanYanCustomInterfaceObj = Proxy.newProxyInstance(activity.getClassLoader(),
                new Class[]{shanYanCustomInterfaceClz}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String methodName = method.getName();
                        if ("onClick".equals(methodName)) {
                            notifyCallback(callback);
                        }
                        return null;
                    }
                });

        TextView mOtherTv = new TextView(activity);
        mOtherTv.setText("其他方式登录");
        mOtherTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        final RelativeLayout.LayoutParams mLayoutParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 210 dp top margin goes through dpToPx; at density 3.0 that is (int)(630 + 0.5) = 630
        // px.
        mLayoutParams2.setMargins(0, dpToPx(activity, 210), 0, 0);
        mLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mOtherTv.setLayoutParams(mLayoutParams2);
        addCustomViewMethod.invoke(builderObj, mOtherTv, true, false, shanYanCustomInterfaceObj);

        Method setLogoHiddenMethod = builderClz.getMethod("setLogoHidden", boolean.class);
        setLogoHiddenMethod.invoke(builderObj, true);

        Method setNumFieldOffsetYMethod = builderClz.getMethod("setNumFieldOffsetY", int.class);
        setNumFieldOffsetYMethod.invoke(builderObj, 50);

        Method setNumberBoldMethod = builderClz.getMethod("setNumberBold", boolean.class);
        setNumberBoldMethod.invoke(builderObj, true);

        Method setNumberSizeMethod = builderClz.getMethod("setNumberSize", int.class);
        setNumberSizeMethod.invoke(builderObj, 25);

        Method setSloganOffsetYMethod = builderClz.getMethod("setSloganOffsetY", int.class);
        setSloganOffsetYMethod.invoke(builderObj, 90);

        Method setSloganTextSizeMethod = builderClz.getMethod("setSloganTextSize", int.class);
        setSloganTextSizeMethod.invoke(builderObj, 13);

        Method setLogBtnOffsetYMethod = builderClz.getMethod("setLogBtnOffsetY", int.class);
        setLogBtnOffsetYMethod.invoke(builderObj, 130);

        Method setLogBtnWidthMethod = builderClz.getMethod("setLogBtnWidth", int.class);
        // Button width is the short side in dp minus 120, twice the dialog's 60; for example, 360
        // - 120 = 240.
        setLogBtnWidthMethod.invoke(builderObj, getScreenWidth(activity, true) - 120);

        Method setLogBtnTextMethod = builderClz.getMethod("setLogBtnText", String.class);
        setLogBtnTextMethod.invoke(builderObj, "本机号码一键登录");

        Method setLogBtnTextSizeMethod = builderClz.getMethod("setLogBtnTextSize", int.class);
        setLogBtnTextSizeMethod.invoke(builderObj, 18);

        Drawable mLoginBt = activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity,
                "sw_sy_login_auth_bt_cus_e"));
        Method setLogBtnImgPathMethod = builderClz.getMethod("setLogBtnImgPath", Drawable.class);
        setLogBtnImgPathMethod.invoke(builderObj, mLoginBt);

        Method setPrivacyStateMethod = builderClz.getMethod("setPrivacyState", boolean.class);
        setPrivacyStateMethod.invoke(builderObj, false);

        Drawable mCheckedImg = activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity,
                "sw_sy_login_check_cus"));
        Method setCheckedImgPathMethod = builderClz.getMethod("setCheckedImgPath", Drawable.class);
        setCheckedImgPathMethod.invoke(builderObj, mCheckedImg);

        Drawable mUncheckedImg = activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity,
                "sw_sy_login_uncheck_cus"));
        Method setUncheckedImgPathMethod = builderClz.getMethod("setUncheckedImgPath", Drawable.class);
        setUncheckedImgPathMethod.invoke(builderObj, mUncheckedImg);

        Method setCheckBoxWHMethod = builderClz.getMethod("setCheckBoxWH", new Class[]{int.class, int.class});
        setCheckBoxWHMethod.invoke(builderObj, 20, 20);

        Method setPrivacyOffsetXMethod = builderClz.getMethod("setPrivacyOffsetX", int.class);
        setPrivacyOffsetXMethod.invoke(builderObj, 10);

        Method setcheckBoxOffsetXYMethod = builderClz.getMethod("setcheckBoxOffsetXY", new Class[]{int.class, int.class});
        setcheckBoxOffsetXYMethod.invoke(builderObj, 0, 5);

        Method setPrivacyOffsetBottomYMethod = builderClz.getMethod("setPrivacyOffsetBottomY", int.class);
        setPrivacyOffsetBottomYMethod.invoke(builderObj, 20);

        Method setPrivacyOffsetGravityLeftMethod = builderClz.getMethod("setPrivacyOffsetGravityLeft", boolean.class);
        setPrivacyOffsetGravityLeftMethod.invoke(builderObj, true);

        Method setPrivacyTextSizeMethod = builderClz.getMethod("setPrivacyTextSize", int.class);
        setPrivacyTextSizeMethod.invoke(builderObj, 12);

        Method setOperatorPrivacyAtLastMethod = builderClz.getMethod("setOperatorPrivacyAtLast", boolean.class);
        setOperatorPrivacyAtLastMethod.invoke(builderObj, true);

        Method setPrivacySmhHiddenMethod = builderClz.getMethod("setPrivacySmhHidden", boolean.class);
        setPrivacySmhHiddenMethod.invoke(builderObj, true);

        Method setAppPrivacyColorMethod = builderClz.getMethod("setAppPrivacyColor", new Class[]{int.class, int.class});
        setAppPrivacyColorMethod.invoke(builderObj, Color.parseColor("#919095"), Color.parseColor("#628ECD"));

        Method setAppPrivacyOneMethod = builderClz.getMethod("setAppPrivacyOne", String.class, String.class);
        // Both agreement URLs come from AgreementHelper by key; the SDK receives whatever string
        // it returns.
        setAppPrivacyOneMethod.invoke(builderObj, "《用户协议》",
                AgreementHelper.getAgreementUrl(activity, "SW_UserAgreement"));

        Method setAppPrivacyTwoMethod = builderClz.getMethod("setAppPrivacyTwo", String.class, String.class);
        setAppPrivacyTwoMethod.invoke(builderObj, "《隐私政策》",
                AgreementHelper.getAgreementUrl(activity, "SW_PrivacyPolicy"));

        Method setPrivacyTextMethod = builderClz.getMethod("setPrivacyText", String.class, String.class,
                String.class, String.class, String.class);
        setPrivacyTextMethod.invoke(builderObj, "同意以下内容：一键登录APP", "、", "和", "", "");
        Method buildMethod = builderClz.getMethod("build");
        // build must come after every setter, since the config object is created from the
        // builder's state at this point.
        Object shanYanUIConfigObj = buildMethod.invoke(builderObj);
        Method setAuthThemeConfigMethod = loginManagerClass.getMethod("setAuthThemeConfig", shanYanUIConfigClz, shanYanUIConfigClz);
        // Only the first config slot is filled; the second is passed as null.
        setAuthThemeConfigMethod.invoke(loginManagerInstance, shanYanUIConfigObj, null);
        Log.i(TAG, "setAuthThemeConfig: setAuthThemeConfig.....");
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 15 dp at density
     * 2.75 gives 41.25 + 0.5 = 41.75, returned as 41.
     */
    public int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns the default display's height in px, or in dp by dividing by density and truncating;
     * for example, 2340 px at density 3.0 gives 780.
     */
    public int getScreenHeight(Context context, boolean dpMode) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        if (!dpMode)
            return height;
        else {
            float density = dm.density;
            return (int) (height / density);
        }
    }

    /**
     * Takes the shorter side of the display, so the result is the same in portrait and landscape.
     * For example, 2340x1080 gives 1080 px, or 360 dp at density 3.0, with any fraction truncated.
     */
    public int getScreenWidth(Context context, boolean dpMode) {
        int width;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        if (point.x > point.y) {
            width = point.y;
        } else {
            width = point.x;
        }
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        if (!dpMode)
            return width;
        else {
            float density = dm.density;
            return (int) (width / density);
        }
    }

    /**
     * Closes the SDK auth page by calling finishAuthActivity on a freshly fetched singleton; if
     * the SDK classes or the method cannot be found, the exception is only printed.
     */
    @Override
    public void dismissAuthPage(boolean autoDismiss) {
        try {
            if (loginManagerClass == null) {
                loginManagerClass = Class.forName("com.chuanglan.shanyan_sdk.OneKeyLoginManager");
            }
            Method getInstanceMethod = loginManagerClass.getDeclaredMethod("getInstance");
            loginManagerInstance = getInstanceMethod.invoke(null);
            Method finishAuthActivityMethod = loginManagerClass.getMethod("finishAuthActivity");
            finishAuthActivityMethod.invoke(loginManagerInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
