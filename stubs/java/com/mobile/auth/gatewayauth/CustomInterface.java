package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * STAND-IN for the gateway auth SDK, an outside sign-in service that is not rebuilt here:
 * told of a tap on a view registered on the auth page.
 */
public interface CustomInterface {

    void onClick(Context context);
}
