/*
 * Builds the platform request that asks for one order's status, adding the order number to the
 * base request's fields and appending the status route to the base address.
 */
package com.alrerix.uc.order;

import android.content.Context;

import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;

/**
 * Asks the platform for the status of one order.
 */
public class OrderStatusRequest extends BaseRequest {
    private final String orderNumber;

    public OrderStatusRequest(Context context, String orderNumber) {
        super(context);
        this.orderNumber = orderNumber;
    }

    @Override
    protected RequestParams buildParams() {
        // Starts from the fields every request shares and adds only the order id under the key
        // "orderid".
        RequestParams requestMap = super.buildParams();
        requestMap.put("orderid", orderNumber);
        return requestMap;
    }

    @Override
    public String buildUrl() {
        // The route is appended as-is, with no separator added here.
        return getBaseUrl().concat("ct=pay&ac=orderStatus");
    }
}
