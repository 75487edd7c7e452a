package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * STAND-IN for the ShanYan one-key login SDK, an outside sign-in service that is not rebuilt here:
 * told of a tap on a custom view of the auth page.
 */
public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
