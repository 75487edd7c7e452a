/*
 * Holds one entry of an ad parameter list, a Gson-mapped message whose three string fields are
 * read from the JSON keys code, config and part and exposed through plain getters and setters.
 */
package com.alrerix.uc.adconfig;

import com.google.gson.annotations.SerializedName;
import com.alrerix.clogic.in.task.BaseMessage;

public class AdvParamItem extends BaseMessage {
    @SerializedName("code")
    private String code;// 标识
    /**
     * Kept as a raw string, so any structure inside config is left for the caller to parse.
     */
    @SerializedName("config")
    private String config;// 配置
    @SerializedName("part")
    private String part;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }
}
