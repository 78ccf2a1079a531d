/*
 * Stand-in for AppLovin MAX's interstitial (see FullscreenAd): no reward.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

public final class MaxInterstitialAd extends FullscreenAd<MaxAdListener> {
    public MaxInterstitialAd(String adUnitId, Context context) {
        // The context is ignored.
        super(adUnitId, 5.0);
    }
}
