/*
 * Forwards each banner AdView event to the caller's AdListener and skips the call when no listener
 * was given. AdMobManager.loadBannerAd installs it on the view.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class BannerAdListener extends AdListener {

    /**
     * May be null; every override checks it before forwarding.
     */
    final AdListener delegate;

    BannerAdListener(AdListener adListener) {
        this.delegate = adListener;
    }

    @Override public void onAdClicked() {
        if (delegate != null) {
            delegate.onAdClicked();
        }
    }

    @Override public void onAdClosed() {
        if (delegate != null) {
            delegate.onAdClosed();
        }
    }

    @Override public void onAdFailedToLoad(LoadAdError adError) {
        // The SDK's error must be non-null. This check runs even when there is no delegate.
        Intrinsics.checkNotNullParameter(adError, "adError");
        if (delegate != null) {
            delegate.onAdFailedToLoad(adError);
        }
    }

    @Override public void onAdImpression() {
        if (delegate != null) {
            delegate.onAdImpression();
        }
    }

    @Override public void onAdLoaded() {
        if (delegate != null) {
            delegate.onAdLoaded();
        }
    }

    @Override public void onAdOpened() {
        if (delegate != null) {
            delegate.onAdOpened();
        }
    }
}
