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

        // PayManager writes its H5 parameters into the map built by the base class, so both sets
        // go out together.
        PayManager.getInstance().setH5NeedParams(requestMap);

        return requestMap;
    }

    @Override
    public String buildUrl() {
        return getBaseUrl().concat("ct=system&ac=gameExtends");
    }
}
