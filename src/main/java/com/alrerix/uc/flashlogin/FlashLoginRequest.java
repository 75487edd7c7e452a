package com.alrerix.uc.flashlogin;

import android.app.Activity;

import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;

/**
 * Flash Login request.
 */
public class FlashLoginRequest extends BaseRequest {
    /** Token */
    private final String token;

    /**
     * Instantiates a new flash login request.
     *
     * @param ctx   the ctx
     * @param token the token
     */
    public FlashLoginRequest(Activity ctx, String token) {
        // Stores the token for buildParams, which sends it as the only field this request adds.
        super(ctx);
        this.token = token;
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams requestMap = super.buildParams();
        // The token is the only value added on top of the shared base parameters.
        requestMap.put("token", token);

        return requestMap;
    }

    @Override
    public String buildUrl() {
        // The action string is appended directly, as in every request here.
        return getBaseUrl().concat("ct=user&ac=flashLogin");
    }
}
