/*
 * Carries one payment's details from the game to the pay flow as a plain mutable bean. Every field
 * starts null and holds whatever its setter was last given; nothing is checked or copied.
 * CpsHelper's pay report reads the product, server and role ids from it.
 */
package com.alrerix.clogic.out;

import android.content.Context;

/**
 * One payment, filled by the game; the pay flow sets the channel the platform reports.
 */
public class SWPay {
    /**
     * Holds a reference to the Context it is given, for as long as the pay object lives.
     */
    private Context context;
    /**
     * Not read by CpsHelper.reportPay, which takes the order id as its own argument.
     */
    private String orderId;
    /**
     * Sent by CpsHelper as productid; serverId and roleId go as serverid and roleid in the same
     * way.
     */
    private String productId;
    private String productName;
    private String extraData;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * The level is kept as text, as the game hands it in.
     */
    private String level;
    private String channel;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
