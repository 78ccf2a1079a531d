/*
 * Static logger that writes under the fixed Android tag "[BstSdk]", with the caller's tag added in
 * front as "tag -- message", so "BstConfig" and "x" give "BstConfig -- x". Output happens only
 * when enabled is set and the message is non-empty; it starts false. logError passes on to
 * logErrorWithCause with no cause.
 */
package app.tracking;

import android.text.TextUtils;
import android.util.Log;

public abstract class BstLog {
    private static boolean enabled = false;

    public static void logError(String tag, String message) {
        logErrorWithCause(tag, message, null);
    }

    public static void logInfo(String tag, String message) {
        if (!enabled || message == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (!TextUtils.isEmpty(tag)) {
            message = tag + " -- " + message;
        }
        Log.i("[BstSdk]", message);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logErrorWithCause(String tag, String message, Throwable throwable) {
        if (!enabled || message == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (!TextUtils.isEmpty(tag)) {
            message = tag + " -- " + message;
        }
        if (throwable != null) {
            Log.e("[BstSdk]", message, throwable);
        } else {
            Log.e("[BstSdk]", message);
        }
    }
}
