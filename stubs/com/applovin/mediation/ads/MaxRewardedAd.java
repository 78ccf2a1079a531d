/*
 * Stand-in for AppLovin MAX's rewarded ad: one instance per ad unit id. loadAd answers later on
 * the main thread: loaded when the ad unit id is set, else a load error. A loaded ad shows once
 * (displayed, revenue, reward of one "reward", hidden) and must be loaded again; showing an ad
 * that is not ready fails to display.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public final class MaxRewardedAd {
    /** USD per thousand impressions of a rewarded ad. */
    private static final double ECPM = 10.0;
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
    private final String adUnitId;
    private final MaxAd ad;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = new MaxAd(adUnitId, ECPM);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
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
        listener.onUserRewarded(ad, new MaxReward(1, "reward"));
        listener.onAdHidden(ad);
    }
}
