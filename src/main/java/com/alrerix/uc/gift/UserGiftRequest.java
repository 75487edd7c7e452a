/*
 * Requests the user's gifts from the gift/userGift action, adding only the rid read from
 * preferences to the base parameters.
 */
package com.alrerix.uc.gift;

import android.content.Context;

import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;
import com.alrerix.uc.pay.PrefsHelper;

/**
 * User gift request.
 */
public class UserGiftRequest extends BaseRequest {
    /**
     * Instantiates a new user gift request.
     *
     * @param ctx the ctx
     */
    public UserGiftRequest(Context ctx) {
        super(ctx);
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams requestMap = super.buildParams();

        // The rid is read through PrefsHelper with the stored context, not from the PayManager
        // user.
        requestMap.put("rid", PrefsHelper.getRid(context));

        return requestMap;
    }

    @Override
    public String buildUrl() {
        return getBaseUrl().concat("ct=gift&ac=userGift");
    }
}
