package com.alrerix.uc.init;

import com.google.gson.annotations.SerializedName;
import com.alrerix.clogic.in.task.BaseInfo;

/**
 * Initialize information.
 */
public class InitInfo extends BaseInfo {
    /**
     * Whether anti-addiction is enabled.
     */
    @SerializedName("isantiaddiction")
    private String isAntiAddiction;
    /** Initialize status. */
    @SerializedName("initstatus")
    private String initStatus;
    /** Initialize the status description. */
    @SerializedName("initstatusmsg")
    private String initStatusMsg;
    /** Time. */
    @SerializedName("time")
    private String time;
    /** Signature. */
    @SerializedName("sign")
    private String sign;
    /** H5 login link address. */
    @SerializedName("h5LoginLink")
    private String h5LoginLink;
    /** Rebate notice H5 address. */
    @SerializedName("rebateh5url")
    private String rebateH5Url;
    /** Floating ball display switch. */
    @SerializedName("floatshow")
    private String floatShow;
    /** Real-name authentication time point. */
    @SerializedName("timepoint")
    private String timePoint;

    /**
     * Gets whether anti-addiction is enabled.
     *
     * @return The anti-addiction flag
     */
    public String getIsAntiAddiction() {
        // Anti-addiction arrives as text rather than a boolean, so callers must compare the string
        // value.
        return isAntiAddiction;
    }

    /**
     * Sets whether anti-addiction is enabled.
     *
     * @param isantiaddiction the new anti-addiction flag
     */
    public void setIsAntiAddiction(String isantiaddiction) {
        this.isAntiAddiction = isantiaddiction;
    }

    /**
     * Gets the initialize status.
     *
     * @return The init status
     */
    public String getInitStatus() {
        // Status and its message come from separate keys, and either may be null when the server
        // omits it.
        return initStatus;
    }

    /**
     * Sets the initialize status.
     *
     * @param initStatus the new init status
     */
    public void setInitStatus(String initStatus) {
        this.initStatus = initStatus;
    }

    /**
     * Gets the initialize the status description.
     *
     * @return The init status msg
     */
    public String getInitStatusMsg() {
        return initStatusMsg;
    }

    /**
     * Sets the initialize the status description.
     *
     * @param initStatusMsg the new init status msg
     */
    public void setInitStatusMsg(String initStatusMsg) {
        this.initStatusMsg = initStatusMsg;
    }

    /**
     * Gets the time.
     *
     * @return The time
     */
    public String getTime() {
        // Time and sign are stored unchanged; no signature check happens in this class.
        return time;
    }

    /**
     * Sets the time.
     *
     * @param time the new time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Gets the signature.
     *
     * @return The sign
     */
    public String getSign() {
        return sign;
    }

    /**
     * Sets the signature.
     *
     * @param sign the new sign
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Gets the H5 login link address.
     *
     * @return The h5 login link
     */
    public String getH5LoginLink() {
        // This JSON key is camel case, unlike the lowercase keys of the other fields; changing
        // either spelling breaks parsing.
        return h5LoginLink;
    }

    /**
     * Sets the H5 login link address.
     *
     * @param h5LoginLink the new h5 login link
     */
    public void setH5LoginLink(String h5LoginLink) {
        this.h5LoginLink = h5LoginLink;
    }

    /**
     * Gets the rebate notice H5 address.
     *
     * @return The rebate h5 url
     */
    public String getRebateH5Url() {
        // Maps from "rebateh5url"; the Java name has capitals that the key does not.
        return rebateH5Url;
    }

    /**
     * Sets the rebate notice H5 address.
     *
     * @param rebateH5Url the new rebate h5 url
     */
    public void setRebateH5Url(String rebateH5Url) {
        this.rebateH5Url = rebateH5Url;
    }

    /**
     * Gets the floating ball display switch.
     *
     * @return The float show
     */
    public String getFloatShow() {
        // The display switch is a string, so a missing key gives null, not false.
        return floatShow;
    }

    /**
     * Sets the floating ball display switch.
     *
     * @param floatShow the new float show
     */
    public void setFloatShow(String floatShow) {
        this.floatShow = floatShow;
    }

    /**
     * Gets the real-name authentication time point.
     *
     * @return The time point
     */
    public String getTimePoint() {
        // The time point is raw text; its format is whatever the server sends.
        return timePoint;
    }

    /**
     * Sets the real-name authentication time point.
     *
     * @param timePoint the new time point
     */
    public void setTimePoint(String timePoint) {
        this.timePoint = timePoint;
    }
}
