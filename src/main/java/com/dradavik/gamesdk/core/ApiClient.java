/*
 * Each post increments an in-flight count, runs the HTTP request on a single background thread,
 * then queues the outcome to the main looper and decrements the count. Because the executor has
 * one thread, requests go out one at a time in the order they were posted. The server answers with
 * a JSON object holding code, msg and data, and callers see only data or msg.
 */
package com.dradavik.gamesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.dradavik.gamesdk.tools.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts a JSON request to the account server off the main thread and answers on the main thread
 * with the answer's data, or with its message when the answer's code is not 0 or the server
 * cannot be reached.
 */
public final class ApiClient {
    /**
     * For each post one of the two methods runs, on the main thread.
     */
    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(String msg);
    }

    /**
     * One worker thread serves every request in the process.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Counts posts whose answer has not yet been queued for the main thread.
     */
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    private ApiClient() {
    }

    /** True when no request is waiting for its answer to be posted. */
    public static boolean isIdle() {
        return IN_FLIGHT.get() == 0;
    }

    public static void post(String action, JSONObject params, Callback callback) {
        // Bound to the main looper, so callbacks run there whatever thread called post.
        Handler main = new Handler(Looper.getMainLooper());
        // Incremented before the task is queued, so isIdle is already false when post returns.
        IN_FLIGHT.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    // Any exception, including an HTTP error status that makes getInputStream
                    // throw or a body that is not JSON, becomes a null answer and so "network
                    // error".
                    answer = request(action, params);
                } catch (Exception e) {
                    Logger.error(action + " failed: " + e);
                    answer = null;
                }
                final JSONObject result = answer;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailure("network error");
                        } else if (result.optInt("code", 1) != 0) {
                            callback.onFailure(result.optString("msg"));
                        } else {
                            // data is read with optJSONObject, so onSuccess receives null when the
                            // answer has no data object.
                            callback.onSuccess(result.optJSONObject("data"));
                        }
                    }
                });
                // Decremented after the answer is queued but before the main thread runs it, so
                // isIdle can turn true while a callback is still waiting.
                IN_FLIGHT.decrementAndGet();
            }
        });
    }

    private static JSONObject request(String action, JSONObject params) throws Exception {
        // The action name is appended straight to serverUrl, with no separator added between them.
        HttpURLConnection connection = (HttpURLConnection) new URL(GameConfig.getInstance().serverUrl + action).openConnection();
        // Connecting and reading each allow 10000 ms, so a server that stops answering fails after
        // about 10 seconds on the read.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            // The body is the params object written as UTF-8 JSON, sent in full before the answer
            // is read.
            out.write(params.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // InputStream.readAllBytes is missing below Android 13, so the answer is read in chunks.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies up to 4096 bytes per read until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
            return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
