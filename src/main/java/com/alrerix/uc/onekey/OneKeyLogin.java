/*
 * Initializes one-key login, starts it with a callback, and closes its page.
 */
package com.alrerix.uc.onekey;

import android.app.Activity;

public interface OneKeyLogin {

    void initSdk(Activity activity);


    void startLogin(Activity activity,LoginCallback callback);

    void dismissAuthPage(boolean exitPage);

}
