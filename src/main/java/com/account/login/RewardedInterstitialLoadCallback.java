/*
 * Logs a rewarded interstitial load result and passes the ad or the error on to the callback given
 * to loadRewardedInterstitialAd.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {

    /**
     * Never null when built by loadRewardedInterstitialAd, which checks the callback first; the
     * overrides call it directly.
     */
    final RewardedInterstitialAdLoadCallback delegate;

    RewardedInterstitialLoadCallback(RewardedInterstitialAdLoadCallback rewardedInterstitialAdLoadCallback) {
        this.delegate = rewardedInterstitialAdLoadCallback;
    }

    @Override public void onAdFailedToLoad(LoadAdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        Log.d("GSAdMobImpl", adError.toString());
        this.delegate.onAdFailedToLoad(adError);
    }

    @Override public void onAdLoaded(RewardedInterstitialAd ad) {
        // The loaded ad must be non-null. It is forwarded as is, for the caller to pass to
        // showRewardedInterstitialAd.
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("GSAdMobImpl", "Ad was loaded.");
        this.delegate.onAdLoaded(ad);
    }
}
