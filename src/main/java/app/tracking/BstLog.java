package app.tracking;

import android.text.TextUtils;
import android.util.Log;

/**
 * enabled is private, starts false and is never assigned in this class, so every log call returns
 * at once.
 */
public abstract class BstLog {
    private static boolean enabled = false;

    public static void logError(String str, String str2) {
        logErrorWithCause(str, str2, null);
    }

    public static void logInfo(String str, String str2) {
        if (!enabled || str2 == null || TextUtils.isEmpty(str2)) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            str2 = str + " -- " + str2;
        }
        Log.i("[BstSdk]", str2);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Null or empty messages are dropped. A non-empty tag is prefixed as "tag -- message".
     */
    public static void logErrorWithCause(String str, String str2, Throwable th) {
        if (!enabled || str2 == null || TextUtils.isEmpty(str2)) {
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            str2 = str + " -- " + str2;
        }
        if (th != null) {
            Log.e("[BstSdk]", str2, th);
        } else {
            Log.e("[BstSdk]", str2);
        }
    }
}
