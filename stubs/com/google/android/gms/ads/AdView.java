/*
 * Stand-in for Google Mobile Ads' banner view. It serves no creative: a load answers later on the
 * main thread, with loaded then impression when the ad unit id is set, else a load error. The
 * listener is read when the answer comes, so one set just after loadAd still hears it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) {
                return;
            }
            // An empty unit id gives onAdFailedToLoad here; the real loadAd throws
            // IllegalStateException when unit id or ad size is unset.
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onAdFailedToLoad(new LoadAdError(1, "The ad unit id is empty"));
                return;
            }
            adListener.onAdLoaded();
            adListener.onAdImpression();
        });
    }
}
