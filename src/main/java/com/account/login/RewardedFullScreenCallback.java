/*
 * Wraps the caller's FullScreenContentCallback for a rewarded ad, and showRewardedAd installs it
 * before the ad is shown. Each event calls the base class, logs under GSAdMobImpl, then reaches
 * the caller's callback when present. Rewards do not pass through here; they go through
 * RewardListenerAdapter.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {

    /**
     * May be null. Each override reads it into a local and forwards only when it is set.
     */
    final FullScreenContentCallback delegate;

    RewardedFullScreenCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.delegate = fullScreenContentCallback;
    }

    @Override public void onAdClicked() {
        // Base call first, then the log line, then forwarding; every override here keeps that
        // order.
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
        // A null error fails this check before anything is logged. Otherwise the message is logged
        // and the same error object is forwarded.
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
