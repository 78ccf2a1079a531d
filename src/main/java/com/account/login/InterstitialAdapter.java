/*
 * Bridges Meta Audience Network interstitial callbacks to an FbInterstitialAdListener.
 * MetaAdManager creates one adapter per InterstitialAd and registers it through that ad's load
 * config, so the SDK's callbacks for that ad arrive here. Each callback is logged under the
 * "GSMetaAdImpl" tag and then forwarded to the wrapped listener if one was supplied; a null
 * listener means callbacks are only logged. On load, the listener also receives the InterstitialAd
 * object itself so the caller can show it later.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.torrora.android.sdk.listener.FbInterstitialAdListener;

public final class InterstitialAdapter implements InterstitialAdListener {
    /**
     * May be null, so every callback checks it before forwarding. The callbacks assign this field
     * to an InterstitialAdListener variable, so FbInterstitialAdListener must be a subtype of that
     * interface.
     */
    final FbInterstitialAdListener adListener;
    /**
     * The ad this adapter was registered on, kept so onAdLoaded can hand it back to the listener.
     */
    final InterstitialAd interstitialAd;

    InterstitialAdapter(FbInterstitialAdListener fbInterstitialAdListener, InterstitialAd interstitialAd) {
        this.adListener = fbInterstitialAdListener;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Fails fast with an exception if the SDK passes a null ad, before anything is logged or
        // forwarded.
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("GSMetaAdImpl", "Interstitial ad clicked!");
        InterstitialAdListener interstitialAdListener = this.adListener;
        if (interstitialAdListener != null) {
            interstitialAdListener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("GSMetaAdImpl", "Interstitial ad is loaded and ready to be displayed!");
        InterstitialAdListener interstitialAdListener = this.adListener;
        if (interstitialAdListener != null) {
            // The plain onAdLoaded is forwarded first, then onInterstitialAdLoaded with the stored
            // ad, so one load produces two notifications in that order.
            interstitialAdListener.onAdLoaded(ad);
        }
        FbInterstitialAdListener fbInterstitialAdListener = this.adListener;
        if (fbInterstitialAdListener != null) {
            fbInterstitialAdListener.onInterstitialAdLoaded(this.interstitialAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(adError, "adError");
        // The error message is logged before forwarding, so it is recorded even when no listener
        // is attached.
        Log.e("GSMetaAdImpl", "Interstitial ad failed to load: " + adError.getErrorMessage());
        InterstitialAdListener interstitialAdListener = this.adListener;
        if (interstitialAdListener != null) {
            interstitialAdListener.onError(ad, adError);
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.e("GSMetaAdImpl", "Interstitial ad dismissed.");
        InterstitialAdListener interstitialAdListener = this.adListener;
        if (interstitialAdListener != null) {
            interstitialAdListener.onInterstitialDismissed(ad);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.e("GSMetaAdImpl", "Interstitial ad displayed.");
        InterstitialAdListener interstitialAdListener = this.adListener;
        if (interstitialAdListener != null) {
            interstitialAdListener.onInterstitialDisplayed(ad);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("GSMetaAdImpl", "Interstitial ad impression logged!");
        InterstitialAdListener interstitialAdListener = this.adListener;
        if (interstitialAdListener != null) {
            interstitialAdListener.onLoggingImpression(ad);
        }
    }
}
