package com.mobile.auth.gatewayauth;

/**
 * STAND-IN for the gateway auth SDK, an outside sign-in service that is not rebuilt here:
 * the SDK's logger switch.
 */
public class PnsReporter {
    public void setLoggerEnable(boolean loggerEnable) {
        System.out.println("[gatewayauth] logger " + loggerEnable);
    }
}
