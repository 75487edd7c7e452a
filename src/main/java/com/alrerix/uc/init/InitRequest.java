/*
 * Builds the initialization request with only the base parameters; which action the URL names
 * depends on the dispatcher's fusion flag.
 */
package com.alrerix.uc.init;

import android.app.Activity;

import com.alrerix.clogic.out.SWApplication;
import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;

/**
 * Initialize the request.
 */
public class InitRequest extends BaseRequest {
    /**
     * Instantiates a new initialize the request.
     *
     * @param ctx the ctx
     */
    public InitRequest(Activity ctx) {
        super(ctx);
    }

    @Override
    protected RequestParams buildParams() {
        return super.buildParams();
    }

    @Override
    public String buildUrl() {
        // The flag is read each time buildUrl runs: true selects system/fusionInit, and false
        // selects system/init.
        if (SWApplication.sdkDispatcher.isFusion) {
            return getBaseUrl().concat("ct=system&ac=fusionInit");
        } else {
            return getBaseUrl().concat("ct=system&ac=init");
        }
    }
}
