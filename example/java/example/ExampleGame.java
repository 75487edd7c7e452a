/*
 * Drives the module end to end the way a game would: it starts a local PlatformServer, points the
 * app's meta-data at it, then runs init, the float view, one-key login and flash login in that
 * order. Each network step hands its callback to HttpClient, which posts replies to the main
 * looper, so the test thread polls with waitFor, and waitFor idles that looper between checks. The
 * shared reply slot carries each reply back: null while waiting, the reply text on success, an
 * empty string on failure. The one-key login token feeds the flash login, and the server's last
 * received request shows what was sent.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alrerix.clogic.out.ICallback;
import com.alrerix.clogic.out.SWApplication;
import com.alrerix.uc.R;
import com.alrerix.uc.flashlogin.FlashLoginRequest;
import com.alrerix.uc.floatview.FloatView;
import com.alrerix.uc.init.InitInfo;
import com.alrerix.uc.init.InitRequest;
import com.alrerix.uc.net.HttpClient;
import com.alrerix.uc.onekey.LoginCallback;
import com.alrerix.uc.onekey.OneKeyLogin;
import com.alrerix.uc.onekey.SdkRegistry;
import com.alrerix.uc.pay.PayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import stubs.platform.PlatformServer;

/**
 * The README's example: a game's Activity, in Robolectric as its host, that uses the module the
 * way a game does, against the platform server's stand-in and the ShanYan SDK's stand-in.
 * Run it with: mvn -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    /** The game's screen. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A plain FrameLayout gives the window a content view that the module's views can be
            // added over.
            setContentView(new FrameLayout(this));
        }
    }

    /**
     * A one-element array, so the anonymous callbacks can write to it; it must be reset to null
     * before each step whose reply is awaited.
     */
    private final String[] reply = new String[1];

    /**
     * Builds a callback that prints under the step's label and stores the outcome in reply, which
     * is what the following waitFor watches.
     */
    private ICallback<String> printReply(final String step) {
        return new ICallback<String>() {
            @Override
            public void onPositive(String data) {
                System.out.println(step + " reply: " + data);
                reply[0] = data;
            }

            @Override
            public void onNegative(Bundle args) {
                System.out.println(step + " failed: " + args.getString("errorMessage"));
                reply[0] = "";
            }
        };
    }

    /** Runs the game's main looper until the condition holds, for at most five seconds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms sleep, which is five seconds or more; if the condition never
        // holds, the loop ends without throwing and the test carries on.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            // Callbacks that HttpClient.deliver posts to the main looper run only when this thread
            // idles it, so the condition can only change here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void run() throws Exception {
        PlatformServer server = new PlatformServer(0, new File("example/data"));
        server.start();
        // The game's manifest meta-data: the platform's address, and its game, platform and ad ids.
        Bundle metaData = new Bundle();
        metaData.putString("SW_BaseUrl", server.getBaseUrl());
        metaData.putString("SW_GameId", "1001");
        metaData.putString("SW_Platform", "7");
        metaData.putString("SW_AdId", "42");
        // Installs the meta-data on the app's package info in Robolectric's package manager.
        // SW_BaseUrl is the key BaseRequest.getBaseUrl asks for, and an empty answer there falls
        // back to DEFAULT_BASE_URL.
        shadowOf(SWApplication.context.getPackageManager())
                .getInternalMutablePackageInfo(SWApplication.context.getPackageName()).applicationInfo.metaData = metaData;
        GameActivity activity = Robolectric.setupActivity(GameActivity.class);

        HttpClient.request(new InitRequest(activity), printReply("init"));
        waitFor(() -> reply[0] != null);
        // Stores the parsed init reply on PayManager before the float view is built.
        PayManager.getInstance().setInitReturnData(HttpClient.gson.fromJson(reply[0], InitInfo.class));

        FloatView floatView = new FloatView(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With START and TOP gravity, the view's x and y count from the window's top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        floatView.setParams(params);
        activity.getWindowManager().addView(floatView, params);
        floatView.setAttachedToWindow(true);
        final View redPoint = floatView.findViewById(R.id.id_bok_float_view_red_point);
        waitFor(() -> redPoint.getVisibility() == View.VISIBLE);
        // Gives the float view half a second, with the looper running, to put its icon in place
        // before the drawable is read below.
        final long iconLoaded = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > iconLoaded);
        ImageView icon = floatView.findViewById(R.id.id_bok_float_view_icon);
        // The cast needs a BitmapDrawable; a null or other drawable ends the test with an
        // exception.
        System.out.println("float view: icon " + ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth()
                + " px wide, red dot " + (redPoint.getVisibility() == View.VISIBLE ? "shown" : "hidden"));

        final OneKeyLogin oneKeyLogin = SdkRegistry.getSdkApi();
        oneKeyLogin.initSdk(activity);
        // The method reference serves as the Callable, polled until it returns true after initSdk.
        waitFor(SdkRegistry::getOpenShanYan);
        final String[] token = new String[1];
        // token[0] is read at the flash login step with no wait, so only a token delivered by the
        // time startLogin and dismissAuthPage return is carried; otherwise the request sends null.
        oneKeyLogin.startLogin(activity, new LoginCallback() {
            @Override
            public void onSuccess(String loginToken) {
                System.out.println("one-key login token: " + loginToken);
                token[0] = loginToken;
            }

            @Override
            public void onError(String errorMessage) {
                System.out.println("one-key login error: " + errorMessage);
            }

            @Override
            public void onFallback() {
                System.out.println("one-key login fell back to the account login");
            }
        });
        oneKeyLogin.dismissAuthPage(false);

        // Cleared so the next waitFor waits for the flash login reply instead of returning at once
        // on the init reply.
        reply[0] = null;
        HttpClient.request(new FlashLoginRequest(activity, token[0]), printReply("flash login"));
        waitFor(() -> reply[0] != null);
        // The last entry of server.received is this flash login request, so its token param shows
        // what actually went over the wire.
        System.out.println("flash login carried token " + server.received.get(server.received.size() - 1).params.get("token"));

        floatView.release();
        server.stop();
    }
}
