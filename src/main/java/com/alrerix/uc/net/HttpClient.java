/*
 * Sends platform requests off the main thread and delivers each reply on the main looper. Every
 * public entry point ends in send, which runs on the shared cached pool: it builds the address and
 * form body, POSTs them with post, converts the bytes with a Reader (UTF-8 text or a Bitmap), then
 * calls deliver. deliver posts exactly one of onPositive or onNegative to the main-looper handler.
 * post itself is also used directly by JsonHttpClient.
 */
package com.alrerix.uc.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alrerix.clogic.out.ICallback;
import com.alrerix.clogic.out.SWApplication;
import com.alrerix.uc.asyncjson.AsyncJsonClient;
import com.alrerix.uc.gameconfig.GameConfigRequest;
import com.alrerix.uc.pay.LogHelper;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests to the platform off the main thread and hands the replies back on it.
 */
public class HttpClient {
    /** The lenient Gson that parses every reply. */
    public static Gson gson = AsyncJsonClient.gson;

    /**
     * A cached pool starts a thread per concurrent request and reuses idle ones, so replies can
     * arrive in any order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Turns a reply body into what the callback receives. */
    private interface Reader<T> {
        T read(byte[] body) throws IOException;
    }

    private static final Reader<String> TEXT = new Reader<String>() {
        @Override
        public String read(byte[] body) {
            // Always decoded as UTF-8, whatever charset the reply declares.
            return new String(body, StandardCharsets.UTF_8);
        }
    };

    private static final Reader<Bitmap> IMAGE = new Reader<Bitmap>() {
        @Override
        public Bitmap read(byte[] body) throws IOException {
            // decodeByteArray returns null for bytes it cannot decode; turning that into an
            // IOException sends it to onNegative instead of passing onPositive a null bitmap.
            Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
            if (bitmap == null) {
                throw new IOException("the reply is not an image");
            }
            return bitmap;
        }
    };

    public static void request(BaseRequest request, ICallback<String> callback) {
        request(request, callback, false);
    }

    /**
     * POSTs the request's fields form-encoded to its address. The reply body goes to onPositive;
     * a failed connection or a status other than 200 goes to onNegative with "errorMessage".
     * showLoading is false at every caller and does nothing.
     */
    public static void request(BaseRequest request, ICallback<String> callback, boolean showLoading) {
        send(request, callback, TEXT);
    }

    /**
     * Same path as request; both return at once and reply later on the main thread.
     */
    public static void requestAsync(BaseRequest request, ICallback<String> callback, boolean showLoading) {
        request(request, callback, showLoading);
    }

    public static void execute(BaseRequest request, ICallback<String> callback) {
        request(request, callback, false);
    }

    /**
     * Sends the game configuration request.
     */
    public static void requestConfig(Context context, ICallback<String> callback, boolean showLoading) {
        request(new GameConfigRequest(context), callback, showLoading);
    }

    /**
     * Fetches the platform's float icon image.
     */
    public static void loadFloatIcon(ICallback<Bitmap> callback) {
        // Sends only the base fields from BaseRequest.buildParams, and needs SWApplication.context
        // to be set.
        send(new BaseRequest(SWApplication.context) {
            @Override
            public String buildUrl() {
                return getBaseUrl().concat("ct=info&ac=floatIcon");
            }
        }, callback, IMAGE);
    }

    private static <T> void send(final BaseRequest request, final ICallback<T> callback, final Reader<T> reader) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String url = request.buildUrl();
                T result = null;
                String error = null;
                try {
                    // The params are built on the worker thread, so the time field reflects the
                    // moment of sending.
                    result = reader.read(post(url, "application/x-www-form-urlencoded", encode(request.buildParams())));
                } catch (IOException | RuntimeException e) {
                    // The text sent as errorMessage, e.g. "java.io.IOException: HTTP 500 from "
                    // followed by the address.
                    error = e.toString();
                    LogHelper.log("request failed: " + url + " " + error);
                }
                deliver(callback, result, error);
            }
        });
    }

    private static <T> void deliver(final ICallback<T> callback, final T result, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null error is the success signal; TEXT never yields null, and IMAGE throws
                // instead.
                if (error == null) {
                    callback.onPositive(result);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("errorMessage", error);
                    callback.onNegative(bundle);
                }
            }
        });
    }

    /**
     * Joins the entries with '&' in the map's iteration order, sending a null value as empty, e.g.
     * {a="x y", b=null} becomes a=x+y&b=.
     */
    private static byte[] encode(Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        return form.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * POSTs the body and returns the reply body; any status other than 200 is an IOException.
     */
    public static byte[] post(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds each for connecting and reading; a timeout throws
            // SocketTimeoutException, an IOException, which ends in onNegative.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            // The body is fully written and the stream closed before the status is asked for.
            out.close();
            int status = connection.getResponseCode();
            // Only 200 counts as success; a 201 or 204 also becomes an IOException.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the reply in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toByteArray();
        } finally {
            // Runs on success and on every failure, so each call releases its connection.
            connection.disconnect();
        }
    }
}
