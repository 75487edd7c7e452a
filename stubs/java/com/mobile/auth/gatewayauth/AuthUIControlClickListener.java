package com.mobile.auth.gatewayauth;

import android.content.Context;

/**
 * STAND-IN for the gateway auth SDK, an outside sign-in service that is not rebuilt here:
 * told of a tap on one of the auth page's own controls, by its code.
 */
public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
