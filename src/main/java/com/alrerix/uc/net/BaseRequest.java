package com.alrerix.uc.net;

import android.content.Context;
import android.text.TextUtils;

import com.alrerix.uc.pay.AgreementHelper;
import com.alrerix.uc.pay.PrefsHelper;

/**
 * One request to the platform: the form fields it sends and the action address it goes to.
 */
public abstract class BaseRequest {
    /** The platform API's address, used unless the meta-data SW_BaseUrl names another. */
    public static final String DEFAULT_BASE_URL = "https://api.vendor.example/?";

    protected final Context context;

    public BaseRequest(Context context) {
        this.context = context;
    }

    /**
     * The fields every request shares: gameid, platform and adid from the settings, and the time
     * in seconds.
     */
    protected RequestParams buildParams() {
        RequestParams params = new RequestParams();
        params.put("gameid", AgreementHelper.getGameId(context));
        params.put("platform", AgreementHelper.getPlatform(context));
        params.put("adid", AgreementHelper.getAdId(context));
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    public abstract String buildUrl();

    /**
     * The platform API's address, ending in "?", so that an action can be appended.
     */
    protected String getBaseUrl() {
        String baseUrl = AgreementHelper.getMetaData(context, "SW_BaseUrl");
        return TextUtils.isEmpty(baseUrl) ? DEFAULT_BASE_URL : baseUrl;
    }

    /**
     * Adds the user's fields, the id and the stored user name, and returns the same map.
     */
    protected RequestParams addUserParams(RequestParams params, String userId) {
        params.put("userid", userId);
        params.put("username", PrefsHelper.getUserName(context));
        return params;
    }
}
