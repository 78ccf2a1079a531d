/*
 * Sends the SDK's account requests: post builds a JSON body from the params plus the saved token,
 * sends it on a background thread and hands the outcome back through the main-thread handler. The
 * executor has one thread, so requests run one at a time in the order posted. send does the HTTP
 * exchange and returns the body text even for error statuses.
 */
package com.account.login;

import android.os.Handler;
import android.os.Looper;

import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.utils.log.QGLog;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts to the account server (the "server_url" setting) as a JSON object of the params, with
 * the logged-in user's token. The answer is {"code": 0, "msg": ..., "data": {...}}: code 0 hands
 * the whole answer to onSuccess, any other code goes to onFailed; both on the main thread.
 */
public final class ApiClient {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    public static void post(String path, Map params, ResultCallback callback) {
        // The path is joined to the setting with no separator added, and the context is read at
        // call time, so SDKImpl must have it before the first post.
        final String url = ConfigReader.getString(SDKImpl.getInstance().getContext(), "server_url") + path;
        final JSONObject body = params == null ? new JSONObject() : new JSONObject(params);
        try {
            String token = AgreementHolder.getToken();
            // A token the caller put in params wins over the saved one; with no saved token the
            // body goes out without one.
            if (token != null && !body.has("token")) {
                body.put("token", token);
            }
        } catch (Exception ignored) {
            // a JSONObject always takes a String value
        }
        executor.execute(() -> {
            ApiError error;
            JSONObject answer = null;
            try {
                answer = new JSONObject(send(url, body.toString()));
                // A missing "code" counts as -1, so {"msg": "x"} goes to onFailed as ApiError(-1,
                // "x"), while {"code": 3, "msg": "bad"} gives ApiError(3, "bad").
                int code = answer.optInt("code", -1);
                error = code == 0 ? null : new ApiError(code, answer.optString("msg"));
            } catch (Exception e) {
                QGLog.d("GSApiClient", path + " failed: " + e);
                // Network failures, timeouts and bodies that are not JSON all end here with code
                // -1; a null message becomes the text "null".
                error = new ApiError(-1, String.valueOf(e.getMessage()));
            }
            // Copied into final locals so the main-thread lambda can capture them.
            final ApiError failure = error;
            final JSONObject result = answer;
            mainHandler.post(() -> {
                // Without a callback the answer is dropped, after the request has still run.
                if (callback == null) {
                    return;
                }
                if (failure == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(failure);
                }
            });
        });
    }

    private static String send(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading may each take up to ten seconds before an exception ends the
            // request.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            // From status 400 up the error stream holds the body, so a server's JSON error answer
            // still reaches post's parsing.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            // An error status with no body becomes an IOException such as "HTTP 500", which post
            // reports with code -1.
            if (status >= 400 && bytes.size() == 0) {
                throw new java.io.IOException("HTTP " + status);
            }
            return bytes.toString("UTF-8");
        } finally {
            // Runs after success or failure alike, so each request releases its connection.
            connection.disconnect();
        }
    }
}
