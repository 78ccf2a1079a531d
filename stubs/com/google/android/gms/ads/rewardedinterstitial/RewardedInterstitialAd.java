/*
 * Stand-in for Google Mobile Ads' rewarded interstitial (see FullScreenAd): it shows with its reward.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedInterstitialAd extends FullScreenAd {
    private RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback loadCallback) {
        load(adUnitId, loadCallback, RewardedInterstitialAd::new);
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // The activity is ignored, unlike the real show, which starts the ad from it.
        play(rewardListener);
    }
}
