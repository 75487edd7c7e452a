/*
 * Drives a FloatView placed in the test activity's window through simulated touches and scripted
 * platform replies. The tests check the icon and red dot it loads, the user centre a tap opens,
 * snapping to an edge after a drag, the toast shown when logged out, and docking after idle time.
 * Each test starts logged in as u1, both in PayManager and in the stored rid that prefixes
 * per-account flags, and releases the view afterwards.
 */
package com.alrerix.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alrerix.clogic.out.SWUser;
import com.alrerix.uc.floatview.FloatView;
import com.alrerix.uc.pay.PayManager;
import com.alrerix.uc.pay.PrefsHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

public class FloatViewTest extends PlatformTestBase {
    private FloatView floatView;

    /**
     * Sets the same id in both places, as the red-dot flags are read under the stored rid prefix
     * "u1".
     */
    @Before
    public void logIn() {
        SWUser user = new SWUser();
        user.setUserId("u1");
        PayManager.getInstance().setUser(user);
        PrefsHelper.putString(activity, PrefsHelper.KEY_RID, "u1");
    }

    /**
     * Only tests that called addFloatView have a view to release.
     */
    @After
    public void releaseFloatView() {
        if (floatView != null) {
            floatView.release();
        }
    }

    /** Adds a FloatView to the activity's window, as a game does. */
    private FloatView addFloatView() {
        // Parameters mirror a game's overlay: wrap-content size, an application window that takes
        // no focus, and origin at the top-left so x and y are offsets from that corner.
        floatView = new FloatView(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.START | Gravity.TOP;
        floatView.setParams(params);
        activity.getWindowManager().addView(floatView, params);
        // Marks the view as attached so it treats later layout updates as applying to a live
        // window.
        floatView.setAttachedToWindow(true);
        return floatView;
    }

    private void touch(int action, float x, float y) {
        // Every event uses time 0 and no meta state, so only the action and position differ
        // between events.
        floatView.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void drag(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
        // Runs main-looper tasks due in the next 600 ms so the view has settled before a test
        // asserts on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private View topContent() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Returns the red dot's visibility after the check chain runs on the given replies; a null
     * reply is simply not queued. The view is released and removed before reading the dot, so each
     * call starts from a fresh view.
     */
    private int redDot(String gifts, String coupons, String config, String service, String lastAction) throws Exception {
        // Listed in the order the chain asks for them: gifts, coupons, game config, customer
        // service.
        String[][] replies = {{"userGift", gifts}, {"couponList", coupons}, {"gameConfig", config}, {"customerService", service}};
        for (String[] reply : replies) {
            if (reply[1] != null) {
                reply(reply[0], reply[1]);
            }
        }
        addFloatView();
        // Waits for the last request the chain should make before it stops.
        sent(lastAction);
        settle();
        floatView.release();
        activity.getWindowManager().removeView(floatView);
        return floatView.findViewById(com.alrerix.uc.R.id.id_bok_float_view_red_point).getVisibility();
    }

    @Test
    public void showsPlatformIconAndRedDotForGifts() throws Exception {
        // A floatIcon reply is served as this copied image, so the icon can be checked by its
        // bitmap size.
        Files.copy(new File("src/main/res/drawable/sw_png_red_point.png").toPath(), new File(folder.getRoot(), "floatIcon.png").toPath());
        reply("userGift", "{\"giftlist\":[{\"giftid\":\"1\"}]}");
        addFloatView();
        ImageView icon = floatView.findViewById(com.alrerix.uc.R.id.id_bok_float_view_icon);
        View redPoint = floatView.findViewById(com.alrerix.uc.R.id.id_bok_float_view_red_point);
        // The dot starts invisible and only appears once a check finds something.
        assertEquals(View.INVISIBLE, redPoint.getVisibility());
        waitFor(() -> redPoint.getVisibility() == View.VISIBLE
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 24);
        sent("floatIcon");
    }

    @Test
    public void redDotChainGoesOnUntilACheckFindsSomething() throws Exception {
        // An empty gift list makes the chain go on, and one coupon then shows the dot with
        // couponList as the last request.
        assertEquals(View.VISIBLE, redDot("{\"giftlist\":[]}", "{\"couponlist\":[{\"couponuserid\":\"c\"}]}", null, null, "couponList"));
        assertEquals(View.VISIBLE, redDot("{}", "{}", "{\"questionnaire\":\"q\"}", null, "gameConfig"));
        // The QQ group key sits inside "info", a JSON object encoded as a string.
        String qqGroup = "{\"info\":\"{\\\"QQGroupKey\\\":\\\"k\\\"}\"}";
        assertEquals(View.VISIBLE, redDot("{}", "{\"couponlist\":[]}", "{}", qqGroup, "customerService"));
        assertEquals(View.INVISIBLE, redDot("{}", "{}", "{}", "{\"info\":\"{}\"}", "customerService"));
        // With both flags stored under the "u1_" prefix, a questionnaire and a QQ group key no
        // longer show the dot.
        activity.getSharedPreferences("sw_sdk_prefs", 0).edit().putBoolean("u1_questionnaireCache", true)
                .putBoolean("u1_qqGroupKeyCache", true).apply();
        assertEquals(View.INVISIBLE, redDot("{}", "{}", "{\"questionnaire\":\"q\"}", qqGroup, "customerService"));
    }

    @Test
    public void tapOpensUserCentreWithH5Params() throws Exception {
        addFloatView();
        // A 3 by 2 pixel move still counts as a tap, so the user centre opens.
        drag(10, 10, 13, 12);
        WebView webView = (WebView) topContent();
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url.startsWith("https://api.vendor.example/?params="));
        // The "params" query value is a JSON object holding the H5 parameters.
        JSONObject params = new JSONObject(Uri.parse(url).getQueryParameter("params"));
        assertEquals("g1", params.getString("gameid"));
        assertEquals("SW Game", params.getString("gamename"));
    }

    @Test
    public void dragInAnyDirectionSnapsToAnEdgeAndKeepsYInSafeArea() {
        addFloatView();
        Rect safeArea = floatView.getWindowSafeArea();
        int iconWidth = FloatView.iconWidth;
        // Ending in the right half snaps x to the safe area's right edge minus the icon width;
        // ending in the left half snaps to the left edge.
        drag(100, 100, 300, 100);
        assertEquals(safeArea.right - iconWidth, floatView.getParams().x);
        drag(300, 100, 100, 100);
        assertEquals(safeArea.left, floatView.getParams().x);
        // A y far outside the screen is clamped to the safe area's top or to its bottom minus the
        // icon height.
        drag(100, 100, 100, -500);
        assertEquals(safeArea.top, floatView.getParams().y);
        drag(100, 100, 100, 5000);
        assertEquals(safeArea.bottom - FloatView.iconHeight, floatView.getParams().y);
        // No drag above opened the user centre.
        assertFalse(topContent() instanceof WebView);
    }

    @Test
    public void tapWhenLoggedOutShowsToast() {
        PayManager.getInstance().setUser(null);
        addFloatView();
        drag(10, 10, 10, 10);
        // With no user, a tap shows the logged-out toast and opens nothing.
        assertEquals("账号已退出，请重新登录游戏", ShadowToast.getTextOfLatestToast());
        assertFalse(topContent() instanceof WebView);
    }

    @Test
    public void docksHalfOffEdgeAfterThreeSecondsAndTouchRestoresIt() throws Exception {
        addFloatView();
        // Waits over three seconds of wall-clock time, then runs one second of main-looper tasks,
        // after which the icon is half transparent and half its width past the safe area's left
        // edge.
        Thread.sleep(3300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0.5f, floatView.getAlpha(), 0);
        assertEquals(floatView.getWindowSafeArea().left - FloatView.iconWidth / 2, floatView.getParams().x);
        // Any down touch brings the icon back to full opacity.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(1f, floatView.getAlpha(), 0);
    }
}
