/*
 * Logs the outcome of a heartbeat request: success logs a fixed message, and failure logs the
 * error's message as a warning.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import org.json.JSONObject;

public final class HeartBeatCallback implements ResultCallback {
    HeartBeatCallback() {
    }

    public void logSuccess(JSONObject result) {
        Intrinsics.checkNotNullParameter(result, "result");
        Log.d("GSHeartBeatHelper", "success");
    }

    @Override
    public void onFailed(ApiError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        String str = error.getMessage();
        // Falls back to "onFailed" when the error carries no message, so the warning text is never
        // null.
        if (str == null) {
            str = "onFailed";
        }
        Log.w("GSHeartBeatHelper", str);
    }

    @Override
    public void onSuccess(Object o) {
        // Throws ClassCastException if the result is not a JSONObject.
        logSuccess((JSONObject) o);
    }
}
