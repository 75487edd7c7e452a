package com.alrerix.uc.asyncjson;

/**
 * One JSON request: the address and the JSON body sent to it.
 */
public class JsonRequest {
    private final String url;
    private final String body;

    public JsonRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
