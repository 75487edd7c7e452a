package com.alrerix.uc.customerservice;

import com.google.gson.annotations.SerializedName;
import com.alrerix.clogic.in.task.BaseInfo;

/**
 * The customer service information.
 */
public class CustomerServiceInfo extends BaseInfo {
    /** Whether to display. */
    @SerializedName("show")
    private String show;
    /** Customer service information. */
    @SerializedName("info")
    private String info;

    /**
     * Gets whether to display.
     *
     * @return The show
     */
    public String getShow() {
        // Show is a string switch, not a boolean; a missing key gives null.
        return show;
    }

    /**
     * Sets whether to display.
     *
     * @param show The show
     */
    public void setShow(String show) {
        this.show = show;
    }

    /**
     * Gets the customer service information.
     *
     * @return The info
     */
    public String getInfo() {
        // The info text is returned as received, with no formatting here.
        return info;
    }

    /**
     * Sets the customer service information.
     *
     * @param info The info
     */
    public void setInfo(String info) {
        this.info = info;
    }
}
