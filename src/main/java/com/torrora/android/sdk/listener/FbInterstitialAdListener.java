/*
 * Beyond the Audience Network callbacks, the extra method passes the InterstitialAd object for the
 * game to keep.
 */
package com.torrora.android.sdk.listener;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * The game's Meta interstitial listener: every Audience Network event, then the loaded ad.
 */
public interface FbInterstitialAdListener extends InterstitialAdListener {
    void onInterstitialAdLoaded(InterstitialAd interstitialAd);
}
