package com.alrerix.clogic.out;

import android.app.Application;
import android.content.Context;

import com.alrerix.clogic.in.helper.marketad.CommonAdApi;
import com.alrerix.uc.pay.PayManager;

/**
 * The application class the manifest names: it holds the process-wide context and runs the CPS
 * hooks that the game registers on PayManager.
 */
public class SWApplication extends Application {
    public static Context context;
    public static SdkDispatcher sdkDispatcher;
    /** The game's ad API; null until the game hands one in. */
    public static CommonAdApi commonAdApi;

    /**
     * Chooses the platform's entry points: isFusion sends init to the fusion endpoint.
     */
    public static class SdkDispatcher {
        public boolean isFusion;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = base;
        sdkDispatcher = new SdkDispatcher();
        PayManager.getInstance().invokeCpsAttachBaseContextCallback();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        PayManager.getInstance().invokeCpsOnCreateCallback();
    }
}
