/*
 * Stand-in's own base of AppLovin MAX's interstitial and rewarded ad: loadAd answers later on the
 * main thread, loaded when the ad unit id is set, else a load error. A loaded ad shows once
 * (displayed, revenue, the format's reward, hidden) and must be loaded again; showing an ad that
 * is not ready fails to display.
 */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd<L extends MaxAdListener> {
    private final String adUnitId;
    final MaxAd ad;
    L listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    /** ecpm: USD per thousand impressions of the format */
    FullscreenAd(String adUnitId, double ecpm) {
        this.adUnitId = adUnitId;
        this.ad = new MaxAd(adUnitId, ecpm);
    }

    public void setListener(L listener) {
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
        // Displayed, revenue, reward and hidden all fire inside this call with nothing on screen,
        // while MAX shows a full-screen ad and reports hidden only when the user closes it.
        ready = false;
        listener.onAdDisplayed(ad);
        revenueListener.onAdRevenuePaid(ad);
        reward();
        listener.onAdHidden(ad);
    }

    /** what the format gives the player between revenue and hidden */
    void reward() {
    }
}
