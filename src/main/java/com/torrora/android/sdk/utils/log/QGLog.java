/*
 * Writes debug lines to the Android log, sending the text "null" for a null message.
 */
package com.torrora.android.sdk.utils.log;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class QGLog {
    private QGLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
