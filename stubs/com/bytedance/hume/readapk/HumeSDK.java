/*
 * Stand-in for the Hume channel reader, which reads a distribution channel written into a signed
 * APK. This build signs no APK, so there is never a channel to find.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {
    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
