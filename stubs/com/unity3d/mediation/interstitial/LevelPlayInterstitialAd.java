/*
 * Stand-in for Unity LevelPlay's interstitial. loadAd answers later on the main thread: loaded
 * when the ad unit id is set, else a load error. A loaded ad shows once (displayed, impression
 * reported, closed); showing one that is not ready fails to display. A placement is capped for
 * an hour after an ad showed on it.
 */
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

import java.util.HashMap;
import java.util.Map;

public final class LevelPlayInterstitialAd {
    /** USD per thousand impressions of an interstitial. */
    private static final double ECPM = 5.0;
    /**
     * Every named placement gets this fixed hour, where LevelPlay caps only placements set up with
     * capping, by their own limits.
     */
    private static final long CAPPING_MILLIS = 60 * 60 * 1000L;
    private static final Map<String, Long> lastShownAt = new HashMap<>();
    private final String adUnitId;
    private final LevelPlayAdInfo adInfo;
    private LevelPlayInterstitialAdListener listener;
    private boolean ready;

    public LevelPlayInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.adInfo = new LevelPlayAdInfo(adUnitId, "INTERSTITIAL");
    }

    public static synchronized boolean isPlacementCapped(String placementName) {
        Long shownAt = lastShownAt.get(placementName);
        return shownAt != null && SystemClock.elapsedRealtime() - shownAt < CAPPING_MILLIS;
    }

    public void setListener(LevelPlayInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdLoadFailed(new LevelPlayAdError(adUnitId, 626, "The ad unit id is empty"));
                return;
            }
            ready = true;
            listener.onAdLoaded(adInfo);
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        showAd(activity, null);
    }

    /**
     * The activity is ignored and the ad closes straight after display, while LevelPlay shows it
     * over the activity until the player closes it.
     */
    public void showAd(Activity activity, String placementName) {
        if (!ready) {
            listener.onAdDisplayFailed(new LevelPlayAdError(adUnitId, 627, "The ad is not ready"), adInfo);
            return;
        }
        ready = false;
        if (placementName != null) {
            synchronized (LevelPlayInterstitialAd.class) {
                lastShownAt.put(placementName, SystemClock.elapsedRealtime());
            }
        }
        listener.onAdDisplayed(adInfo);
        IronSource.reportImpression(new ImpressionData(adUnitId, placementName, ECPM));
        listener.onAdClosed(adInfo);
    }
}
