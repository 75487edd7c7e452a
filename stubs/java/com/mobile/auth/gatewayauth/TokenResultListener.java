package com.mobile.auth.gatewayauth;

/**
 * STAND-IN for the gateway auth SDK, an outside sign-in service that is not rebuilt here:
 * told each token result as JSON text.
 */
public interface TokenResultListener {

    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
