/*
 * Describes the ad parameter request: it sends the base request's parameters unchanged to the base
 * URL with ct=info&ac=advParams appended.
 */
package com.alrerix.uc.adconfig;

import android.app.Activity;

import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;

public class AdvParamsRequest extends BaseRequest {

    public AdvParamsRequest(Activity context) {
        super(context);
    }

    @Override
    protected RequestParams buildParams() {
        return super.buildParams();
    }

    @Override
    public String buildUrl() {
        // concat joins the query text directly, so getBaseUrl must already end where a query can
        // follow.
        return getBaseUrl().concat("ct=info&ac=advParams");
    }
}
