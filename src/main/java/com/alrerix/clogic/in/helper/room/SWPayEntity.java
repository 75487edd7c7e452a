/*
 * One stored order as read back by PayDao.query and written by PayDao.insert, immutable once
 * built.
 */
package com.alrerix.clogic.in.helper.room;

/**
 * One stored order: its id and price.
 */
public class SWPayEntity {
    private final String orderId;
    private final String price;

    public SWPayEntity(String orderId, String price) {
        this.orderId = orderId;
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        // Printed with both fields quoted, e.g. SWPayEntity{orderId='A1', price='6'}.
        return "SWPayEntity{orderId='" + orderId + "', price='" + price + "'}";
    }
}
