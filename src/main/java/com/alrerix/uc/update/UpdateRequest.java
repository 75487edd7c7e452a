package com.alrerix.uc.update;

import android.content.Context;

import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;

/**
 * Force Update request.
 */
public class UpdateRequest extends BaseRequest {
    /**
     * Instantiates a new force update request.
     *
     * @param ctx the ctx
     */
    public UpdateRequest(Context ctx) {
        super(ctx);
    }

    @Override
    protected RequestParams buildParams() {
        // No parameters are added for this endpoint; only the shared base set is sent.
        return super.buildParams();
    }

    @Override
    public String buildUrl() {
        // The action string is appended directly to the base URL.
        return getBaseUrl().concat("ct=info&ac=forceUpdate");
    }
}
