package com.alrerix.uc.pay;

import com.alrerix.clogic.in.helper.marketad.CommonAdApi;
import com.alrerix.clogic.out.SWApplication;
import com.alrerix.uc.order.ReportDelay;

/**
 * Reports one delayed purchase amount to the ad API with its fraction cut off, so "12.50" becomes
 * "12". Skipped while commonAdApi is null.
 */
class PayManager$OrderStatusCallback$ReportDelayRunnable implements Runnable {

    final ReportDelay reportDelay;
    final PayManager$OrderStatusCallback orderStatusCallback;

    PayManager$OrderStatusCallback$ReportDelayRunnable(PayManager$OrderStatusCallback orderStatusCallback, ReportDelay reportDelay) {
        this.orderStatusCallback = orderStatusCallback;
        this.reportDelay = reportDelay;
    }

    @Override
    public void run() {
        String money = reportDelay.getMoney();
        String substring = money;
        // money must be non-null here.
        if (substring.contains(".")) {
            substring = substring.substring(0, substring.indexOf("."));
        }
        CommonAdApi commonAdApi = SWApplication.commonAdApi;
        if (commonAdApi != null) {
            commonAdApi.reportPurchase(substring);
        }
    }
}
