package com.alrerix.uc.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alrerix.clogic.in.helper.plugin.cps.CpsHelper;
import com.alrerix.clogic.in.helper.room.PayDatabase;
import com.alrerix.clogic.in.helper.room.SWPayEntity;
import com.alrerix.clogic.out.ICallback;
import com.alrerix.sdk.entity.SWError;
import com.alrerix.uc.net.HttpClient;
import com.alrerix.uc.order.OrderStatusReturnData;
import com.alrerix.uc.order.ReportDelay;

import java.util.List;

/**
 * Handles one order-status response. feedbackWhenFiled true marks the final attempt for this
 * order.
 */
class PayManager$OrderStatusCallback implements ICallback<String> {
    final String orderId;
    final boolean feedbackWhenFiled;
    final PayManager payManager;

    PayManager$OrderStatusCallback(PayManager payManager, String orderId, boolean feedbackWhenFiled) {
        this.payManager = payManager;
        this.orderId = orderId;
        this.feedbackWhenFiled = feedbackWhenFiled;
    }

    @Override
    public void onPositive(String response) {
        // An unparseable-to-null response is ignored: no retry, and the order stays stored.
        OrderStatusReturnData pxxOrderStatusReturnData = HttpClient.gson.fromJson(response, OrderStatusReturnData.class);
        if (pxxOrderStatusReturnData == null) {
            return;
        }
        // Only status 2 counts as paid. Any other status takes the retry or drop path below.
        if (pxxOrderStatusReturnData.getStatus() == 2) {
            SWPayEntity payEntity = PayDatabase.getInstance().payDao()
                    .findByOrderId(this.orderId);
            // Purchase and CPS reports run only while the order is still stored, so an order
            // already removed is not reported again.
            if (payEntity != null) {
                String price = pxxOrderStatusReturnData.getPrice();
                List<ReportDelay> array = pxxOrderStatusReturnData.getReportDelays();
                if (array != null && array.size() > 0) {
                    int size = array.size();
                    int i = 0;
                    while (i < size) {
                        ReportDelay reportDelay = array.get(i);
                        if (reportDelay != null) {
                            // The delay is in seconds. Widening to long before multiplying keeps
                            // large delays from overflowing int.
                            this.payManager.mainHandler.postDelayed(new PayManager$OrderStatusCallback$ReportDelayRunnable(this, reportDelay), ((long) reportDelay.getDelay()) * 1000);
                        }
                        i++;
                    }
                } else {
                    Log.i("sdk-test", "report is empty");
                    LogHelper.log("report is empty");
                }
                this.payManager.deleteOrderFromDb(this.orderId);
                // 回调
                this.payManager.pay.setChannel(pxxOrderStatusReturnData.getChannel());
                String payTime = pxxOrderStatusReturnData.getPayTime();
                // Falls back to the stored price when the server sends none; that price must then
                // be non-null.
                if (TextUtils.isEmpty(price)) {
                    price = payEntity.getPrice();
                }
                // Fraction cut off: "6.00" is reported as "6".
                String cleanPrice = price;
                if (cleanPrice.contains(".")) {
                    cleanPrice = cleanPrice.substring(0, cleanPrice.indexOf("."));
                }
                CpsHelper.getInstance().reportPay(this.payManager.pay.getContext(), this.payManager.pay, orderId, cleanPrice, payTime);
            }

            this.payManager.deleteOrderFromDb(orderId);

            // After logout the pay callback is skipped. Otherwise it gets success with a null
            // value.
            if (payManager.cancelled) {
                return;
            } else if (payManager.payCallback != null) {
                payManager.payCallback.onSuccess(null);
            }
            return;
        }
        if (!feedbackWhenFiled) {
            // 查单5分钟
            payManager.mainHandler.postDelayed(new PayManager$OrderStatusCallback$RetryCheckRunnable(this), 5 * 60 * 1000);
        } else {
            // Final attempt still unpaid: the order is dropped, and payCallback is told unless
            // logged out.
            payManager.deleteOrderFromDb(orderId);
            if (payManager.cancelled) {
                return;
            } else if (payManager.payCallback != null) {
                payManager.payCallback.onFail(new SWError(pxxOrderStatusReturnData.getStatus(), "订单未支付"));
            }
        }
    }

    @Override
    public void onNegative(Bundle errorBundle) {
        // Errors are only shown as a toast; payCallback is not told.
        if (this.payManager.pay.getContext() == null) {
            return;
        }
        if (errorBundle == null) {
            return;
        }
        ToastHelper.show(this.payManager.pay.getContext(), errorBundle.getString("errorMessage"));
    }
}
