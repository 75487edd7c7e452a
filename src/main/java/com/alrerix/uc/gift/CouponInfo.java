package com.alrerix.uc.gift;

import com.google.gson.annotations.SerializedName;
import com.alrerix.clogic.in.task.BaseInfo;

/**
 * The coupon information.
 */
public class CouponInfo extends BaseInfo {
    /** coupon id. */
    @SerializedName("couponuserid")
    private String couponuserid;
    /** Name */
    @SerializedName("name")
    private String name;
    /** Coupon rules - spending limit*/
    @SerializedName("quota")
    private String quota;
    /** Coupon rules - discount amount. */
    @SerializedName("concession")
    private String concession;
    /** Coupon Status. */
    @SerializedName("status")
    private String status;

    /**
     * Gets the coupon id.
     *
     * @return The coupon id
     */
    public String getCouponUserId() {
        // Mapped from "couponuserid"; the accessors add camel case that the field and key do not
        // have.
        return couponuserid;
    }

    /**
     * Sets the coupon id.
     *
     * @param couponuserid The coupon id
     */
    public void setCouponUserId(String couponuserid) {
        this.couponuserid = couponuserid;
    }

    /**
     * Gets the name.
     *
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     *
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the coupon rules - spending limit.
     *
     * @return The quota
     */
    public String getQuota() {
        // Both rule values arrive as text, so any comparison with an order amount must parse them
        // and handle null.
        return quota;
    }

    /**
     * Sets the coupon rules - spending limit.
     *
     * @param quota The quota
     */
    public void setQuota(String quota) {
        this.quota = quota;
    }

    /**
     * Gets the coupon rules - discount amount.
     *
     * @return The concession
     */
    public String getConcession() {
        // The discount is a string too and is not checked against the quota here.
        return concession;
    }

    /**
     * Sets the coupon rules - discount amount.
     *
     * @param concession The concession
     */
    public void setConcession(String concession) {
        this.concession = concession;
    }

    /**
     * Gets the coupon Status.
     *
     * @return The status
     */
    public String getStatus() {
        // Status is held as text; the list request asks for "0", but this class never checks the
        // value it receives.
        return status;
    }

    /**
     * Sets the coupon Status.
     *
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
