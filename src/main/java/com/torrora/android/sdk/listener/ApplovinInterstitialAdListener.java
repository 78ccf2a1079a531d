/*
 * An implementer supplies every MaxAdListener method plus this one, which receives the
 * MaxInterstitialAd object itself.
 */
package com.torrora.android.sdk.listener;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * The game's AppLovin interstitial listener: every MAX event, then the loaded ad to show.
 */
public interface ApplovinInterstitialAdListener extends MaxAdListener {
    void onInterstitialAdLoaded(MaxInterstitialAd interstitialAd);
}
