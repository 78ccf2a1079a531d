/*
 * Adapter that relays each MAX interstitial callback to an optional caller listener, and does
 * nothing for an event when that listener is null. On load it also hands the caller the
 * interstitial object it wraps, which the caller later passes to
 * ApplovinAdManager.showInterstitialAd. Unlike the rewarded wrapper, it neither logs nor retries.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.torrora.android.sdk.listener.ApplovinInterstitialAdListener;

public final class InterstitialListenerWrapper implements MaxAdListener {
    /**
     * May be null. Its type is also a MaxAdListener, so this one field serves both the generic and
     * the interstitial-specific callbacks.
     */
    final ApplovinInterstitialAdListener listener;
    /**
     * The interstitial this wrapper listens to, handed back to the caller once it has loaded.
     */
    final MaxInterstitialAd ad;

    InterstitialListenerWrapper(ApplovinInterstitialAdListener listener, MaxInterstitialAd ad) {
        this.listener = listener;
        this.ad = ad;
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdLoaded(MaxAd maxAd) {
        // A null maxAd throws here, before anything is forwarded.
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        MaxAdListener maxAdListener = this.listener;
        if (maxAdListener != null) {
            // The generic onAdLoaded is called first, then onInterstitialAdLoaded with the wrapped
            // ad.
            maxAdListener.onAdLoaded(maxAd);
        }
        ApplovinInterstitialAdListener applovinInterstitialAdListener = this.listener;
        if (applovinInterstitialAdListener == null) {
            return;
        }
        applovinInterstitialAdListener.onInterstitialAdLoaded(ad);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "p0");
        Intrinsics.checkNotNullParameter(error, "p1");
        MaxAdListener maxAdListener = this.listener;
        if (maxAdListener == null) {
            return;
        }
        // A failed load goes straight to the caller with no retry, so another attempt is up to the
        // caller.
        maxAdListener.onAdLoadFailed(adUnitId, error);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdDisplayed(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        MaxAdListener maxAdListener = this.listener;
        if (maxAdListener == null) {
            return;
        }
        maxAdListener.onAdDisplayed(maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdHidden(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        MaxAdListener maxAdListener = this.listener;
        if (maxAdListener == null) {
            return;
        }
        // Hiding is only relayed; the wrapper does not load a replacement ad.
        maxAdListener.onAdHidden(maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdClicked(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        MaxAdListener maxAdListener = this.listener;
        if (maxAdListener == null) {
            return;
        }
        maxAdListener.onAdClicked(maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        Intrinsics.checkNotNullParameter(maxAd, "p0");
        Intrinsics.checkNotNullParameter(error, "p1");
        MaxAdListener maxAdListener = this.listener;
        if (maxAdListener == null) {
            return;
        }
        maxAdListener.onAdDisplayFailed(maxAd, error);
    }
}
