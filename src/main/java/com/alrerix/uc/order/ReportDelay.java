package com.alrerix.uc.order;

import com.google.gson.annotations.SerializedName;

/**
 * One purchase amount to report to the ad API, and the seconds to wait before it.
 */
public class ReportDelay {
    @SerializedName("money")
    private String money;
    @SerializedName("delay")
    private int delay;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
