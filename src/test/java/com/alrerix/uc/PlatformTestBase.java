/*
 * Gives every subclass test a fresh SDK and a local PlatformServer. Before each test it nulls the
 * SDK singletons held in static fields and clears its two SDK caches. It then starts the server on
 * the temporary folder and points the app's manifest meta-data at it, and only then builds an
 * Activity. After each test it stops the server and closes the pay database if one was opened. A
 * test writes replies with reply, calls SDK code, then pumps the main looper with waitFor, settle,
 * sent or Result.await until the asynchronous callbacks have run.
 */
package com.alrerix.uc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.alrerix.clogic.out.ICallback;
import com.alrerix.clogic.out.SWApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.platform.PlatformServer;
import stubs.platform.PlatformServer.Received;

/**
 * Runs a test in the module's host, Robolectric, against the platform server's stand-in, which
 * answers from files the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected PlatformServer server;
    protected Activity activity;

    @Before
    public void startPlatform() throws Exception {
        // Nulls these statics by reflection so each test builds its own singletons again.
        // Otherwise a test could get one made earlier, still holding the earlier test's activity,
        // database or server address.
        for (String[] field : new String[][]{{"uc.pay.PayManager", "instance"}, {"uc.sensorlog.SwPilingHelper", "instance"},
                {"clogic.in.helper.room.PayDatabase", "instance"}, {"uc.floatview.GameLauncher", "webView"}}) {
            setStatic("com.alrerix." + field[0], field[1], null);
        }
        // The caches are emptied in place, not replaced. A cached SDK object from an earlier test
        // would otherwise be handed back instead of being looked up again.
        for (String[] field : new String[][]{{"uc.onekey.SdkRegistry", "sdkApiCache"}, {"uc.reflect.SdkReflectLoader", "sdkCache"}}) {
            ((Map<?, ?>) getStatic("com.alrerix." + field[0], field[1])).clear();
        }
        // Port 0 is passed and the real address is read back with getBaseUrl. Replies come from
        // files in the folder root that reply writes, one per action name.
        server = new PlatformServer(0, folder.getRoot());
        server.start();
        // The SDK reads its base URL and ids from this meta-data; the tests expect g1, p1 and a1
        // to come back as the gameid, platform and adid request parameters.
        setMetaData("SW_BaseUrl", server.getBaseUrl());
        setMetaData("SW_GameId", "g1");
        setMetaData("SW_Platform", "p1");
        setMetaData("SW_AdId", "a1");
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void stopPlatform() throws Exception {
        server.stop();
        // Read after the server stops; the field is null when no test code opened the database,
        // and startPlatform nulls it again before the next test.
        Object payDatabase = getStatic("com.alrerix.clogic.in.helper.room.PayDatabase", "instance");
        if (payDatabase != null) {
            ((android.database.sqlite.SQLiteOpenHelper) payDatabase).close();
        }
    }

    /**
     * Edits the application info Robolectric keeps for the package, so later reads of the app's
     * meta-data see the value. The Bundle is created on first use because metaData starts out
     * null.
     */
    protected static void setMetaData(String key, String value) {
        android.content.pm.ApplicationInfo info = shadowOf(SWApplication.context.getPackageManager())
                .getInternalMutablePackageInfo(SWApplication.context.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(key, value);
    }

    /** Writes the stand-in server's reply to an action. */
    protected void reply(String action, String body) throws Exception {
        Files.write(new File(folder.getRoot(), action).toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 500 rounds of 10 ms sleep, about five seconds plus idling time. The
        // condition is checked before the first idle, so an already-true condition returns without
        // running the looper.
        for (int i = 0; i < 500; i++) {
            if (condition.call()) {
                return;
            }
            // Runs the tasks posted to the main looper, which is where queued callbacks such as
            // the Result ones get to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        fail("the condition never held");
    }

    /** Runs the main looper for half a second, for replies that change nothing visible. */
    protected static void settle() throws Exception {
        // 50 rounds of idle plus 10 ms sleep give replies about half a second to arrive and run
        // with no condition to wait on.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until the stand-in server has received a request of this action. */
    protected Received sent(String action) throws Exception {
        // A one-element array lets the lambda store what take returned, since a lambda cannot
        // assign a local variable.
        Received[] request = {null};
        waitFor(() -> (request[0] = server.take(action)) != null);
        return request[0];
    }

    protected static Object getStatic(String className, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, and setAccessible opens
        // private ones; the null receiver works because the fields are static.
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static void setStatic(String className, String name, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Records the one result of a call, on success or failure. */
    protected static class Result<T> implements ICallback<T> {
        public volatile T value;
        public volatile Bundle error;
        public volatile boolean done;

        @Override
        public void onPositive(T data) {
            value = data;
            done = true;
        }

        @Override
        public void onNegative(Bundle args) {
            error = args;
            done = true;
        }

        /**
         * Fails the test after about five seconds if neither callback ran, and returns this so a
         * caller can read .value or .error in one expression.
         */
        public Result<T> await() throws Exception {
            waitFor(() -> done);
            return this;
        }
    }
}
