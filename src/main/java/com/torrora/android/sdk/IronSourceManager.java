/*
 * Holds no state and cannot be instantiated; its only member is the callback type that receives
 * the LevelPlayInterstitialAd object.
 */
package com.torrora.android.sdk;

import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

/**
 * The game's side of the ironSource interstitial: IronSourceAds.loadInterstitial hands the new ad
 * to an InterstitialAdCreatedListener before loading it, and the game keeps it to show later.
 */
public final class IronSourceManager {
    private IronSourceManager() {
    }

    public interface InterstitialAdCreatedListener {
        void onCreated(LevelPlayInterstitialAd interstitialAd);
    }
}
