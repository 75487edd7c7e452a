/*
 * Tests the two one-tap login paths, the ShanYan wrapper that SdkRegistry hands out and the
 * gateway login manager, against vendor classes whose static fields set what they answer. A
 * recording callback collects each success token, error and fallback in order, so a test can
 * compare the whole sequence. ShanYan is set up from a game-config reply carrying its app id, and
 * the registry's open flag marks when it is ready. Each path is driven to success, to each failure
 * that must fall back to another login, and to closing its auth page.
 */
package com.alrerix.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.alrerix.uc.onekey.LoginCallback;
import com.alrerix.uc.onekey.OneKeyLoginManager;
import com.alrerix.uc.onekey.SdkRegistry;
import com.alrerix.uc.onekey.ShanYanSdkWrapper;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OneKeyLoginTest extends PlatformTestBase {
    /**
     * This is the entry as recorded, "token:" prefix included, so it is compared directly against
     * a results list.
     */
    private static final String GATEWAY_TOKEN = "token:gw-token-YOUR_AUTH_SDK_INFO";

    /** Records every result a login reports. */
    static class Login implements LoginCallback {
        /**
         * Entries are in arrival order, each marked token, error or fallback.
         */
        final List<String> results = new ArrayList<>();

        @Override
        public void onSuccess(String token) {
            results.add("token:" + token);
        }

        @Override
        public void onError(String errorMessage) {
            results.add("error:" + errorMessage);
        }

        @Override
        public void onFallback() {
            results.add("fallback");
        }
    }

    /**
     * Resets the vendor answers to success and marks ShanYan as not open, so answers set in one
     * test do not leak into the next.
     */
    @Before
    public void answerSuccess() {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.reset();
        PhoneNumberAuthHelper.failCode = null;
        SdkRegistry.setOpenShanYan(false);
    }

    private static com.chuanglan.shanyan_sdk.OneKeyLoginManager shanYan() {
        return com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance();
    }

    /**
     * The config is encoded twice: "params" is a JSON string inside "args", which is itself a JSON
     * string in the reply.
     */
    private void replyConfig(String params) throws Exception {
        reply("gameConfig", new JSONObject().put("args", new JSONObject().put("params", params).toString()).toString());
    }

    /**
     * Waits until the registry reports ShanYan open, so a login started afterwards runs against a
     * set-up SDK.
     */
    private ShanYanSdkWrapper initShanYan(ShanYanSdkWrapper sdk) throws Exception {
        replyConfig("{\"syAppId\":\"sy1\"}");
        SdkRegistry.setOpenShanYan(false);
        sdk.initSdk(activity);
        waitFor(SdkRegistry::getOpenShanYan);
        return sdk;
    }

    /**
     * Returns the live list rather than a copy, so results reported after startLogin returns, such
     * as from page clicks, still show up in it.
     */
    private List<String> login(com.alrerix.uc.onekey.OneKeyLogin sdk) {
        Login login = new Login();
        sdk.startLogin(activity, login);
        return login.results;
    }

    @Test
    public void shanYanLoginThroughRegistryGivesTokenAndClosesPage() throws Exception {
        ShanYanSdkWrapper sdk = initShanYan(SdkRegistry.getSdkApi());
        // The token comes from app id sy1, and the auth page stays open until it is dismissed.
        assertEquals(Arrays.asList("token:sy-token-sy1"), login(sdk));
        assertTrue(shanYan().isAuthPageShowing());
        sdk.dismissAuthPage(true);
        assertFalse(shanYan().isAuthPageShowing());
        // The registry keeps handing out the same wrapper instance.
        assertTrue(SdkRegistry.getSdkApi() == sdk);
    }

    @Test
    public void shanYanFallsBackOnEachFailurePath() throws Exception {
        List<String> fallback = Arrays.asList("fallback");
        // A wrapper that was never set up falls back straight away.
        assertEquals(fallback, login(new ShanYanSdkWrapper()));

        // A config with no syAppId leaves the wrapper unable to log in, so it falls back.
        replyConfig("{}");
        ShanYanSdkWrapper noAppId = new ShanYanSdkWrapper();
        noAppId.initSdk(activity);
        sent("gameConfig");
        settle();
        assertEquals(fallback, login(noAppId));

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // With no SIM, login falls back even after a successful set-up.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(fallback, login(initShanYan(new ShanYanSdkWrapper())));
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);

        // Code 1011 from either opening or logging in gives a fallback, and so does a reply with
        // an empty token.
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.openCode = 1011;
        assertEquals(fallback, login(initShanYan(new ShanYanSdkWrapper())));
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.reset();
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.loginCode = 1011;
        assertEquals(fallback, login(initShanYan(new ShanYanSdkWrapper())));
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.reset();
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.loginResult = "{\"token\":\"\"}";
        assertEquals(fallback, login(initShanYan(new ShanYanSdkWrapper())));

        com.chuanglan.shanyan_sdk.OneKeyLoginManager.reset();
        List<String> results = login(initShanYan(new ShanYanSdkWrapper()));
        // Tapping the custom "other login" view after a token adds a fallback to the results.
        for (View view : shanYan().getUiConfig().customViews) {
            if ("其他方式登录".equals(((TextView) view).getText().toString())) {
                view.performClick();
            }
        }
        assertEquals(Arrays.asList("token:sy-token-sy1", "fallback"), results);
    }

    @Test
    public void gatewayLoginConfiguresPageGivesTokenAndClosesPage() {
        OneKeyLoginManager sdk = new OneKeyLoginManager();
        sdk.initSdk(activity);
        assertEquals(Arrays.asList(GATEWAY_TOKEN), login(sdk));
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.instance;
        // The login button uses the app drawable named sw_onekey_login_btn_bg.
        assertEquals("sw_onekey_login_btn_bg", helper.getUiConfig().settings.get("setLogBtnBackgroundPath")[0]);
        assertTrue(helper.isPageShowing());
        // Control code 700000 closes the page.
        helper.clickUiControl("700000");
        assertFalse(helper.isPageShowing());
    }

    @Test
    public void gatewayReportsErrorFallbackAndClosesPage() {
        OneKeyLoginManager sdk = new OneKeyLoginManager();
        // Logging in before initSdk falls back.
        assertEquals(Arrays.asList("fallback"), login(sdk));
        sdk.initSdk(activity);
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.instance;

        PhoneNumberAuthHelper.failCode = "700000";
        // Fail code 700000 reports the user-cancelled error, while 600011 falls back; both close
        // the page.
        assertEquals(Arrays.asList("error:用户取消登录"), login(sdk));
        assertFalse(helper.isPageShowing());
        PhoneNumberAuthHelper.failCode = "600011";
        assertEquals(Arrays.asList("fallback"), login(sdk));
        assertFalse(helper.isPageShowing());

        PhoneNumberAuthHelper.failCode = null;
        // Codes 700010 and 700011 close the page each time.
        for (String code : new String[]{"700010", "700011"}) {
            login(sdk);
            helper.clickUiControl(code);
            assertFalse(helper.isPageShowing());
        }
        List<String> results = login(sdk);
        // Code 700001 adds a fallback but leaves the page open; tapping switch_msg adds another
        // fallback and closes it.
        helper.clickUiControl("700001");
        assertTrue(helper.isPageShowing());
        helper.getRegisteredView("switch_msg").performClick();
        assertFalse(helper.isPageShowing());
        assertEquals(Arrays.asList(GATEWAY_TOKEN, "fallback", "fallback"), results);
    }
}
