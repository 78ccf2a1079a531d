/*
 * Logs a rewarded ad load result and forwards it to the caller's callback when there is one.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    /**
     * May be null, because loadRewardedAd does not check it. In that case both overrides only log.
     */
    final RewardedAdLoadCallback delegate;

    RewardedLoadCallback(RewardedAdLoadCallback rewardedAdLoadCallback) {
        this.delegate = rewardedAdLoadCallback;
    }

    @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        // Only the error message is logged here, after the prefix onAdFailedToLoad.
        Log.d("GSAdMobImpl", "onAdFailedToLoad " + loadAdError.getMessage());
        if (delegate != null) {
            delegate.onAdFailedToLoad(loadAdError);
        }
    }

    @Override public void onAdLoaded(RewardedAd rewardedAd) {
        // The ad must be non-null. The caller keeps it and later passes it to showRewardedAd.
        Intrinsics.checkNotNullParameter(rewardedAd, "rewardedAd");
        Log.d("GSAdMobImpl", "Ad was loaded.");
        if (delegate != null) {
            delegate.onAdLoaded(rewardedAd);
        }
    }
}
