/*
 * Runs JSON requests off the caller's thread. execute hands each JsonRequest to a shared pool,
 * where JsonHttpClient.requestSync performs it, and the reply is only logged, never returned. The
 * static gson instance routes boolean, integer, long, float, double, String and BigDecimal values
 * through custom adapters.
 */
package com.alrerix.uc.asyncjson;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.TypeAdapters;
import com.alrerix.uc.jsonadapter.BigDecimalAdapter;
import com.alrerix.uc.jsonadapter.BooleanAdapter;
import com.alrerix.uc.jsonadapter.DoubleAdapter;
import com.alrerix.uc.jsonadapter.FloatAdapter;
import com.alrerix.uc.jsonadapter.IntegerAdapter;
import com.alrerix.uc.jsonadapter.LongAdapter;
import com.alrerix.uc.jsonadapter.StringAdapter;

import java.math.BigDecimal;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 执行异步任务
 */
public class AsyncJsonClient {

    /**
     * A fixed pool of five threads runs at most five requests at once, and the rest wait in the
     * pool's unbounded queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Each factory covers both the primitive and the boxed type, so a field declared either way is
     * read through the same adapter.
     */
    public static Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(TypeAdapters.newFactory(boolean.class, Boolean.class, new BooleanAdapter()))
            .registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new IntegerAdapter()))
            .registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, new LongAdapter()))
            .registerTypeAdapterFactory(TypeAdapters.newFactory(float.class, Float.class, new FloatAdapter()))
            .registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, new DoubleAdapter()))
            .registerTypeAdapterFactory(TypeAdapters.newFactory(String.class, new StringAdapter()))
            .registerTypeAdapterFactory(TypeAdapters.newFactory(BigDecimal.class, new BigDecimalAdapter()))
            .create();

    /**
     * Returns at once and gives the caller no way to see the reply or any exception.
     */
    public static void execute(final JsonRequest requestData) {
        submit(0, requestData);
    }

    private static void submit(int type, final JsonRequest requestData) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so this blocking call never holds up the caller.
                String response = JsonHttpClient.requestSync(requestData);
                Log.i("dev-test", "cps-return: 请求返回数据：" + response);
            }
        });
    }
}
