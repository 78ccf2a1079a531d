/*
 * Wraps the caller's FullScreenContentCallback for an interstitial. showInterstitialAd sets it on
 * the ad before showing. Each event goes to the base class first, is then logged under
 * GSAdMobImpl, and is then forwarded to the caller's callback if one was given.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialFullScreenCallback extends FullScreenContentCallback {

    /**
     * Null when the caller passed no callback. Each override copies it into a local and checks it,
     * so SDK events are still logged with no one to forward to.
     */
    final FullScreenContentCallback delegate;

    InterstitialFullScreenCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.delegate = fullScreenContentCallback;
    }

    @Override public void onAdClicked() {
        // The base implementation runs before logging and forwarding in every override, so any
        // default handling comes first.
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
        // The error must be non-null. Its message goes into the log line, and the error itself is
        // forwarded unchanged.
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
