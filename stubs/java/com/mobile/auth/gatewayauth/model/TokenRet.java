package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the gateway auth SDK, an outside sign-in service that is not rebuilt here:
 * one token result, read from its JSON text.
 */
public class TokenRet {
    private String code;
    private String token;

    public static TokenRet fromJson(String json) {
        TokenRet tokenRet = new TokenRet();
        try {
            JSONObject object = new JSONObject(json);
            tokenRet.code = object.optString("code");
            tokenRet.token = object.optString("token");
        } catch (JSONException e) {
            return null;
        }
        return tokenRet;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
