package com.alrerix.uc.gameconfig;

import android.content.Context;

import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;

/**
 * The game configuration request.
 */
public class GameConfigRequest extends BaseRequest {
    /**
     * Instantiates a new game configuration request.
     *
     * @param ctx the ctx
     */
    public GameConfigRequest(Context ctx) {
        super(ctx);
    }

    @Override
    protected RequestParams buildParams() {
        // The base parameters are returned unchanged; nothing is added for this endpoint.
        return super.buildParams();
    }

    @Override
    public String buildUrl() {
        // The action string selects the game configuration endpoint on the shared base URL.
        return getBaseUrl().concat("ct=info&ac=gameConfig");
    }
}
