/*
 * Stand-in for Unity LevelPlay's entry point. init answers later on the main thread: with an app
 * key it starts the legacy ironSource API (which serves the legacy formats) and succeeds, else it
 * fails.
 */
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;

public final class LevelPlay {
    private LevelPlay() {
    }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(request.appKey)) {
            main.post(() -> listener.onInitFailed(new LevelPlayInitError(2000, "The app key is empty")));
            return;
        }
        IronSource.start(request.appKey, request.legacyAdFormats.contains(AdFormat.REWARDED));
        main.post(() -> listener.onInitSuccess(new LevelPlayConfiguration()));
    }

    public enum AdFormat {
        REWARDED, INTERSTITIAL, BANNER
    }
}
