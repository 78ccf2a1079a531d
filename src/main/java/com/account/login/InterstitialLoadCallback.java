/*
 * Logs the outcome of an interstitial load under GSAdMobImpl and hands the loaded ad or the error
 * to the caller's callback.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    /**
     * Forwarded to without a null check, so it relies on loadInterstitialAd having rejected a null
     * callback.
     */
    final InterstitialAdLoadCallback delegate;

    InterstitialLoadCallback(InterstitialAdLoadCallback interstitialAdLoadCallback) {
        this.delegate = interstitialAdLoadCallback;
    }

    @Override public void onAdFailedToLoad(LoadAdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        // The whole LoadAdError is logged through toString, not just its message.
        Log.d("GSAdMobImpl", adError.toString());
        this.delegate.onAdFailedToLoad(adError);
    }

    @Override public void onAdLoaded(InterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        Log.d("GSAdMobImpl", "Ad was loaded.");
        this.delegate.onAdLoaded(interstitialAd);
    }
}
