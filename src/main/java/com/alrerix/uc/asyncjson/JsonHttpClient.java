package com.alrerix.uc.asyncjson;

import com.alrerix.uc.net.HttpClient;
import com.alrerix.uc.pay.LogHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Sends JSON requests on the calling thread.
 */
public class JsonHttpClient {

    /**
     * POSTs the body as application/json and returns the reply text, null when it fails.
     */
    public static String requestSync(JsonRequest request) {
        try {
            byte[] reply = HttpClient.post(request.getUrl(), "application/json",
                    request.getBody().getBytes(StandardCharsets.UTF_8));
            return new String(reply, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogHelper.log("json request failed: " + request.getUrl() + " " + e);
            return null;
        }
    }
}
