/*
 * Tests PayManager's order checks, the sign-out clean-up and the H5 parameter map against scripted
 * platform replies, a pay database and a recording ad API. Each test starts with user u1, a
 * pending pay for product p9 and a callback that records "success" or "fail" with the error code.
 * Stored orders are checked after a delay, and looper time is advanced to reach each check and
 * each delayed report. Sign-out is checked for what it clears and for whether the anti-addiction
 * timer stops, and the H5 map for which source wins when pay, role and meta-data overlap.
 */
package com.alrerix.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alrerix.clogic.in.helper.room.PayDatabase;
import com.alrerix.clogic.in.helper.room.SWPayEntity;
import com.alrerix.clogic.out.SWApplication;
import com.alrerix.clogic.out.SWPay;
import com.alrerix.clogic.out.SWUser;
import com.alrerix.sdk.callback.SWCallback;
import com.alrerix.sdk.entity.SWError;
import com.alrerix.sdk.entity.SWRoleEntity;
import com.alrerix.uc.init.InitInfo;
import com.alrerix.uc.pay.PayManager;
import com.alrerix.uc.pay.PrefsHelper;
import com.alrerix.uc.sensorlog.SwPilingHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubs.ad.RecordingAdApi;

public class PayManagerTest extends PlatformTestBase {
    private PayManager payManager;
    /**
     * Outcomes in order, such as "success" or "fail 1".
     */
    private final List<String> payResults = new ArrayList<>();
    private final RecordingAdApi adApi = new RecordingAdApi();

    @Before
    public void setUpPay() {
        payManager = PayManager.getInstance();
        SWUser user = new SWUser();
        user.setUserId("u1");
        payManager.setUser(user);
        SWPay pay = new SWPay();
        pay.setContext(activity);
        pay.setProductId("p9");
        pay.setServerId("s-pay");
        pay.setRoleId("r-pay");
        pay.setLevel("5");
        payManager.setPay(pay);
        payManager.setPayCallback(new SWCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                payResults.add("success");
            }

            @Override
            public void onFail(SWError error) {
                payResults.add("fail " + error.getCode());
            }
        });
        // Set on the static field so the manager's purchase reports reach this recorder.
        SWApplication.commonAdApi = adApi;
    }

    /**
     * Runs main-looper tasks that fall due within the given number of seconds.
     */
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Lookup is by order id; null means the order has been removed.
     */
    private static SWPayEntity stored(String orderId) {
        return PayDatabase.getInstance().payDao().findByOrderId(orderId);
    }

    private static void store(String orderId, String price) {
        PayDatabase.getInstance().payDao().insert(new SWPayEntity(orderId, price));
    }

    @Test
    public void paidOrdersAreReportedDeletedAndTold() throws Exception {
        store("o1", "6.00");
        store("o2", "3.00");
        reply("orderStatus", "{\"status\":2,\"channel\":\"ch\",\"paytime\":\"t1\",\"reportdelays\":[{\"money\":\"12.50\",\"delay\":1}]}");
        // Although o2 is the order reported, the check starts from o1, the order stored first.
        payManager.getOrderStatusCallback().onSuccess("o2");
        // The first check is made within 30 seconds.
        advance(30);
        assertEquals("o1", sent("orderStatus").params.get("orderid"));
        waitFor(() -> payResults.size() == 1);
        // Only the paid order checked so far is deleted; o2 waits for its own check.
        assertNull(stored("o1"));
        assertNotNull(stored("o2"));
        assertEquals("ch", payManager.getPay().getChannel());
        JSONObject cps = new JSONObject(sent("reportPay").body);
        assertEquals("o1", cps.getString("orderid"));
        // The price is sent as "6" from the stored "6.00", trailing zeros dropped, with the
        // product id taken from the pay.
        assertEquals("6", cps.getString("price"));
        assertEquals("p9", cps.getString("productid"));
        assertEquals("t1", cps.getString("paytime"));
        // The purchase is reported one second later, matching delay 1, as "12" from "12.50".
        advance(1);
        assertEquals(Arrays.asList("12"), adApi.purchases);

        // One more second brings the check of o2, which is also paid.
        advance(1);
        assertEquals("o2", sent("orderStatus").params.get("orderid"));
        waitFor(() -> payResults.size() == 2);
        assertNull(stored("o2"));
        assertEquals(Arrays.asList("success", "success"), payResults);
    }

    @Test
    public void orderChecksFollowStatusLogoutAndErrors() throws Exception {
        // An empty order id fails at once with code -1.
        payManager.getOrderStatusCallback().onSuccess("");
        assertEquals(Arrays.asList("fail -1"), payResults);

        store("o1", "6.00");
        reply("orderStatus", "{\"status\":1}");
        payManager.getOrderStatusCallback().onSuccess("o1");
        advance(30);
        sent("orderStatus");
        settle();
        // Status 1 leaves the order stored for another check.
        assertNotNull(stored("o1"));
        // The next check, 300 seconds later, fails the pay with code 1 and deletes the order.
        advance(300);
        sent("orderStatus");
        waitFor(() -> payResults.size() == 2);
        assertEquals("fail 1", payResults.get(1));
        assertNull(stored("o1"));

        // When logged out, checked orders are still deleted whatever their status.
        payManager.setUser(null);
        for (String status : new String[]{"2", "1"}) {
            store("o1", "6.00");
            reply("orderStatus", "{\"status\":" + status + "}");
            payManager.getOrderStatusCallback().onSuccess("o1");
            advance(30);
            sent("orderStatus");
            if (status.equals("1")) {
                settle();
                advance(300);
                sent("orderStatus");
            }
            waitFor(() -> stored("o1") == null);
        }
        settle();
        // No callback fires while logged out, so the count stays at the two from before.
        assertEquals(2, payResults.size());

        // Removing the orderStatus reply makes the check fail with a 404 toast, and o3 stays
        // stored.
        new java.io.File(folder.getRoot(), "orderStatus").delete();
        store("o3", "1.00");
        payManager.getOrderStatusCallback().onSuccess("o3");
        advance(30);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("404"));
        assertNotNull(stored("o3"));
    }

    /**
     * Fills every piece of session state that logout should clear, with anti-addiction on ("1") or
     * off and a 60-second time point, then waits for the time-point report to confirm polling has
     * started.
     */
    private void startSession(String antiAddiction) throws Exception {
        PrefsHelper.putString(activity, "SwFlashLoginName", "name1");
        PrefsHelper.putString(activity, "SwFlashLoginToken", "token1");
        PrefsHelper.putString(activity, "SW_saving_accounts", "[{\"name\":\"a\",\"autoLogin\":\"true\"}]");
        payManager.setAdult(true);
        payManager.setHid("h1");
        payManager.setRole(new SWRoleEntity());
        payManager.setH5NeedParams(new HashMap<>());
        InitInfo initInfo = new InitInfo();
        initInfo.setIsAntiAddiction(antiAddiction);
        initInfo.setTimePoint("60");
        payManager.setInitReturnData(initInfo);
        SwPilingHelper.getInstance(activity).startPolling();
        sent("logsTimePoint");
    }

    @Test
    public void logoutClearsSessionAndStopsAntiAddictionReports() throws Exception {
        startSession("1");
        settle();
        // The role set above reaches the live data once looper tasks run.
        assertNotNull(payManager.getRoleLiveData().getValue());
        payManager.setUser(null);
        settle();
        assertEquals("", PrefsHelper.getString(activity, "SwFlashLoginName"));
        assertEquals("", PrefsHelper.getString(activity, "SwFlashLoginToken"));
        // Both the adult value and whether it was ever set are cleared.
        assertFalse(payManager.isAdult() || payManager.isAdultSet());
        assertEquals("", payManager.getHid());
        assertNull(payManager.getRole());
        assertNull(payManager.getRoleLiveData().getValue());
        // The polling timer is cleared when anti-addiction is on.
        assertNull(getField(SwPilingHelper.getInstance(activity), "timer"));
        String accounts = PrefsHelper.getString(activity, "SW_saving_accounts");
        // Saved accounts stay stored with autoLogin switched to "false", and the same JSON text is
        // put into the H5 parameters.
        assertEquals("false", new JSONArray(accounts).getJSONObject(0).getString("autoLogin"));
        assertEquals(accounts, payManager.getH5NeedParams().get("savingAccounts"));

        // Clears the helper instance so this session starts with a new helper.
        setStatic("com.alrerix.uc.sensorlog.SwPilingHelper", "instance", null);
        startSession("0");
        payManager.setUser(null);
        // With anti-addiction off, logout leaves the timer running, so the test stops it itself.
        assertNotNull(getField(SwPilingHelper.getInstance(activity), "timer"));
        SwPilingHelper.getInstance(activity).stopPolling();
    }

    private static Object getField(Object object, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses.
        java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    public void h5ParamsPutPayOverRoleKeepSetIdsAndReadSettings() throws Exception {
        SWRoleEntity role = new SWRoleEntity();
        role.setServerId("s-role");
        role.setRoleName("hero");
        role.setRoleLevel("1");
        payManager.setRole(role);
        HashMap<String, String> h5 = new HashMap<>();
        h5.put("platform", "mine");
        payManager.setH5NeedParams(h5);
        JSONObject params = new JSONObject(payManager.buildH5Params());
        assertEquals("s-pay", params.getString("serverid"));
        assertEquals("r-pay", params.getString("roleid"));
        assertEquals("5", params.getString("rolelevel"));
        assertEquals("", params.getString("rolename"));
        assertEquals("mine", params.getString("platform"));
        // Game id, ad id and game name match the test app's settings; companyUrlType defaults to
        // "6" and fullScreen to "false".
        assertEquals("g1", params.getString("gameid"));
        assertEquals("a1", params.getString("adid"));
        assertEquals("6", params.getString("companyUrlType"));
        assertEquals("false", params.getString("fullScreen"));
        assertEquals("SW Game", params.getString("gamename"));
        // The stored flag defaults to true when it has never been written.
        assertEquals("true", params.getString("okNeedShowFetchAndroidIdAndMac"));
        assertTrue(params.getInt("screenWidth") > 0);
        // serviceOn is present only when SW_QY_APPKEY is set.
        assertFalse(params.has("serviceOn"));

        // Without a pay, the role's values are used and the meta-data settings override the
        // defaults.
        payManager.setPay(null);
        setMetaData("SW_FULL_SCREEN", "true");
        setMetaData("SW_CompanyUrlType", "3");
        setMetaData("SW_QY_APPKEY", "key");
        params = new JSONObject(payManager.buildH5Params());
        assertEquals("s-role", params.getString("serverid"));
        assertEquals("hero", params.getString("rolename"));
        assertEquals("true", params.getString("fullScreen"));
        assertEquals("3", params.getString("companyUrlType"));
        assertEquals("true", params.getString("serviceOn"));
    }
}
