package com.alrerix.uc.pay;

class PayManager$OrderStatusCallback$RetryCheckRunnable implements Runnable {
    final PayManager$OrderStatusCallback orderStatusCallback;

    PayManager$OrderStatusCallback$RetryCheckRunnable(PayManager$OrderStatusCallback orderStatusCallback) {
        this.orderStatusCallback = orderStatusCallback;
    }

    @Override
    public void run() {
        // Rechecks the same order with feedbackWhenFiled true, so this retry is the last one.
        orderStatusCallback.payManager.checkOrderStatus(this.orderStatusCallback.orderId, true);
    }
}
