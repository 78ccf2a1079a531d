/*
 * Stand-in for AppLovin MAX's interstitial. loadAd answers later on the main thread: loaded when
 * the ad unit id is set, else a load error. A loaded ad shows once (displayed, revenue, hidden)
 * and must be loaded again; showing an ad that is not ready fails to display.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

public final class MaxInterstitialAd {
    /** USD per thousand impressions of an interstitial. */
    private static final double ECPM = 5.0;
    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.ad = new MaxAd(adUnitId, ECPM);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "The ad unit id is empty"));
                return;
            }
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            listener.onAdDisplayFailed(ad, new MaxError(-2, "The ad is not ready"));
            return;
        }
        ready = false;
        listener.onAdDisplayed(ad);
        revenueListener.onAdRevenuePaid(ad);
        listener.onAdHidden(ad);
    }
}
