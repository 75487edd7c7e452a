/*
 * Requests the coupon list for the user whose rid is stored in preferences, sending status 0 on
 * top of the base parameters to the pay/couponList action.
 */
package com.alrerix.uc.gift;

import android.content.Context;

import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;
import com.alrerix.uc.pay.PrefsHelper;

/**
 * Coupon list request.
 */
public class CouponListRequest extends BaseRequest {
    /**
     * Instantiates a new coupon list request.
     *
     * @param ctx the ctx
     */
    public CouponListRequest(Context ctx) {
        super(ctx);
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams requestMap = super.buildParams();
        // Status is set to "0" on every request.
        requestMap.put("status", "0");
        requestMap.put("rid", PrefsHelper.getRid(context));

        return requestMap;
    }

    @Override
    public String buildUrl() {
        return getBaseUrl().concat("ct=pay&ac=couponList");
    }
}
