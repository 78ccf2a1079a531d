/*
 * Wraps the caller's FullScreenContentCallback for a rewarded interstitial, and
 * showRewardedInterstitialAd sets it on the ad before show. For every event it runs the base
 * method, logs the event name under GSAdMobImpl and forwards to the caller's callback when there
 * is one. Reward delivery goes separately through RewardListenerAdapter.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedInterstitialFullScreenCallback extends FullScreenContentCallback {

    /**
     * Holds the caller's callback, which can be null. Overrides test a local copy before
     * forwarding, so logging still happens without it.
     */
    final FullScreenContentCallback delegate;

    RewardedInterstitialFullScreenCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.delegate = fullScreenContentCallback;
    }

    @Override public void onAdClicked() {
        // Calling the base method first keeps any default behaviour of FullScreenContentCallback
        // in place before this wrapper adds its own.
        super.onAdClicked();
        Log.d("GSAdMobImpl", "onAdClicked");
        FullScreenContentCallback fullScreenContentCallback = delegate;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdClicked();
        }
    }

    @Override public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        Log.d("GSAdMobImpl", "onAdDismissedFullScreenContent");
        FullScreenContentCallback fullScreenContentCallback = delegate;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        }
    }

    @Override public void onAdFailedToShowFullScreenContent(AdError error) {
        // Rejects a null error. For a real one, the log line ends with its message and the error
        // is passed on as is.
        Intrinsics.checkNotNullParameter(error, "p0");
        super.onAdFailedToShowFullScreenContent(error);
        Log.d("GSAdMobImpl", "onAdFailedToShowFullScreenContent " + error.getMessage());
        FullScreenContentCallback fullScreenContentCallback = delegate;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(error);
        }
    }

    @Override public void onAdImpression() {
        super.onAdImpression();
        Log.d("GSAdMobImpl", "onAdImpression");
        FullScreenContentCallback fullScreenContentCallback = delegate;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdImpression();
        }
    }

    @Override public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        Log.d("GSAdMobImpl", "onAdShowedFullScreenContent");
        FullScreenContentCallback fullScreenContentCallback = delegate;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
    }
}
