/*
 * Stand-in for the Kwai Turbo channel reader, which reads a distribution channel written into a
 * signed APK. This build signs no APK, so there is never a channel to find.
 */
package com.kwai.monitor.payload;

import android.content.Context;

public final class TurboHelper {
    private TurboHelper() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
