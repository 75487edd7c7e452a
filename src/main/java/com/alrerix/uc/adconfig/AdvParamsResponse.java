/*
 * Maps the ad parameter reply, whose type, app_id, app_key and list arrive from JSON as strings.
 * The list string itself holds a JSON array, which parseList decodes into AdvParamItem objects
 * with the shared HttpClient Gson instance.
 */
package com.alrerix.uc.adconfig;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.alrerix.clogic.in.task.BaseMessage;
import com.alrerix.uc.net.HttpClient;

import java.util.List;

public class AdvParamsResponse extends BaseMessage {
    @SerializedName("type")
    private String type;
    @SerializedName("app_id")
    private String app_id;
    @SerializedName("app_key")
    private String app_key;
    @SerializedName("list")
    private String list;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppId() {
        return app_id;
    }

    public void setAppId(String app_id) {
        this.app_id = app_id;
    }

    public String getAppKey() {
        return app_key;
    }

    public void setAppKey(String app_key) {
        this.app_key = app_key;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    /**
     * Returns null rather than an empty list when list is null or empty, so callers must check for
     * null; malformed JSON in list makes Gson throw.
     */
    public List<AdvParamItem> parseList() {
        if (TextUtils.isEmpty(list)) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds AdvParamItem elements instead of generic maps.
        return HttpClient.gson.fromJson(list, new TypeToken<List<AdvParamItem>>() {
        }.getType());
    }
}
