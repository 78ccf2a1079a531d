/*
 * Stand-in for Meta Audience Network's banner view. It serves no creative, and the SDK's code sets
 * it no listener: loadAd writes later, on the main thread, under the "AudienceNetwork" tag, that
 * the banner loaded when the placement id is set, else the load error.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        // Only logs, while Audience Network reports loads and errors to the AdListener given in
        // the load config.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                Log.e("AudienceNetwork", "banner " + new AdError(1002, "The placement id is empty"));
            } else {
                Log.i("AudienceNetwork", "banner " + adSize + " loaded for " + placementId);
            }
        });
    }
}
