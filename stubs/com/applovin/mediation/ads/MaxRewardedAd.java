/*
 * Stand-in for AppLovin MAX's rewarded ad (see FullscreenAd): one instance per ad unit id, and a
 * reward of one "reward" before it hides.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public final class MaxRewardedAd extends FullscreenAd<MaxRewardedAdListener> {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, 10.0);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        return INSTANCES.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    @Override
    void reward() {
        // Always 1 "reward", while MAX gives the amount and label set for the ad unit.
        listener.onUserRewarded(ad, new MaxReward(1, "reward"));
    }
}
