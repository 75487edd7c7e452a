/*
 * Reports a paid order to the platform: reportPay builds a PayReportRequest from the pay and the
 * order fields, then hands its address and JSON body to AsyncJsonClient.execute. The request adds
 * the order, product, server and role fields to the base fields from BaseRequest, and toJson turns
 * that map into the body. The helper keeps no state of its own.
 */
package com.alrerix.clogic.in.helper.plugin.cps;

import android.content.Context;

import com.alrerix.clogic.out.SWPay;
import com.alrerix.uc.asyncjson.AsyncJsonClient;
import com.alrerix.uc.asyncjson.JsonRequest;
import com.alrerix.uc.net.BaseRequest;
import com.alrerix.uc.net.RequestParams;

import org.json.JSONObject;

/**
 * Reports paid orders to the platform for CPS accounting.
 */
public class CpsHelper {
    /**
     * Created eagerly and holds no fields, so every caller shares one stateless instance.
     */
    private static final CpsHelper instance = new CpsHelper();

    public static CpsHelper getInstance() {
        return instance;
    }

    /**
     * Sends the paid order, with the pay's product, server and role ids, as JSON in the
     * background.
     */
    public void reportPay(Context context, SWPay pay, String orderId, String price, String payTime) {
        PayReportRequest request = new PayReportRequest(context, pay, orderId, price, payTime);
        // buildUrl and toJson are both evaluated here on the calling thread; only the send runs in
        // the background.
        AsyncJsonClient.execute(new JsonRequest(request.buildUrl(), request.toJson()));
    }

    private static class PayReportRequest extends BaseRequest {
        private final SWPay pay;
        private final String orderId;
        private final String price;
        private final String payTime;

        PayReportRequest(Context context, SWPay pay, String orderId, String price, String payTime) {
            super(context);
            this.pay = pay;
            this.orderId = orderId;
            this.price = price;
            this.payTime = payTime;
        }

        @Override
        protected RequestParams buildParams() {
            // Starts from the shared gameid, platform, adid and time fields, so those go along
            // with the order's fields.
            RequestParams requestMap = super.buildParams();
            requestMap.put("orderid", orderId);
            requestMap.put("price", price);
            requestMap.put("paytime", payTime);
            // Taken from the pay as set by the game; the order id comes from the argument, not
            // from pay.getOrderId.
            requestMap.put("productid", pay.getProductId());
            requestMap.put("serverid", pay.getServerId());
            requestMap.put("roleid", pay.getRoleId());
            return requestMap;
        }

        @Override
        public String buildUrl() {
            // getBaseUrl ends in "?", so a base of base/? becomes base/?ct=cps&ac=reportPay.
            return getBaseUrl().concat("ct=cps&ac=reportPay");
        }

        String toJson() {
            // Calls buildParams again, so the time field is computed at serialisation. JSONObject
            // accepts the map because RequestParams is a Map, as HttpClient.encode's signature
            // shows.
            return new JSONObject(buildParams()).toString();
        }
    }
}
