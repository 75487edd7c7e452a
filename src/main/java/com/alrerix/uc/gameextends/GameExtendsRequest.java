package com.alrerix.uc.gameextends;

import android.app.Activity;

import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;
import com.alrerix.uc.pay.PayManager;

/**
 * Game extension request.
 */
public class GameExtendsRequest extends BaseRequest {
    /**
     * Instantiates a new game extension request.
     *
     * @param activity the activity
     */
    public GameExtendsRequest(Activity activity) {
        super(activity);
    }

    @Override
    protected RequestParams buildParams() {
        RequestParams requestMap = super.buildParams();

        // The map built by the base class becomes PayManager's H5 parameter map, which
        // buildH5Params fills in later.
        PayManager.getInstance().setH5NeedParams(requestMap);

        return requestMap;
    }

    @Override
    public String buildUrl() {
        return getBaseUrl().concat("ct=system&ac=gameExtends");
    }
}
