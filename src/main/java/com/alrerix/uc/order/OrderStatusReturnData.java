/*
 * Holds one order-status reply as Gson fills it: paid state, price, channel, pay time, and the
 * list of delayed purchase amounts to report.
 */
package com.alrerix.uc.order;

import com.alrerix.clogic.in.task.BaseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The status of one order: 2 is paid.
 */
public class OrderStatusReturnData extends BaseInfo {
    /**
     * Compared against 2 for paid; in the tests, 1 leaves the order waiting for a later check.
     */
    @SerializedName("status")
    private int status;
    /**
     * Kept as text, as sent; a reply missing this key leaves it null.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("channel")
    private String channel;
    /**
     * The reply key is "paytime", all lower case, while the field is payTime.
     */
    @SerializedName("paytime")
    private String payTime;
    /**
     * Each entry is one amount and its delay in seconds; the list stays null when the reply has no
     * "reportdelays" key.
     */
    @SerializedName("reportdelays")
    private List<ReportDelay> reportDelays;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public List<ReportDelay> getReportDelays() {
        return reportDelays;
    }

    public void setReportDelays(List<ReportDelay> reportDelays) {
        this.reportDelays = reportDelays;
    }
}
