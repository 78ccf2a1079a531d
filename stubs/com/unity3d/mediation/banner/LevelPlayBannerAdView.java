/*
 * Stand-in for Unity LevelPlay's banner view. It serves no creative: loadAd answers later on the
 * main thread, loaded then displayed (with its impression reported) when the ad unit id is set,
 * else a load error.
 */
package com.unity3d.mediation.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

public final class LevelPlayBannerAdView extends FrameLayout {
    /** USD per thousand impressions of a banner. */
    private static final double ECPM = 0.5;
    private final String adUnitId;
    private LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;
    private String placementName;
    private LevelPlayBannerAdViewListener listener;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setAdSize(LevelPlayAdSize adSize) {
        this.adSize = adSize;
    }

    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onAdLoadFailed(new LevelPlayAdError(adUnitId, 626, "The ad unit id is empty"));
                }
                return;
            }
            LevelPlayAdInfo adInfo = new LevelPlayAdInfo(adUnitId, "BANNER " + adSize);
            if (listener != null) {
                listener.onAdLoaded(adInfo);
                listener.onAdDisplayed(adInfo);
            }
            // Every impression reports the same fixed ECPM, where LevelPlay reports what the
            // serving network paid.
            IronSource.reportImpression(new ImpressionData(adUnitId, placementName, ECPM));
        });
    }
}
