/*
 * Stand-in for Google Mobile Ads' rewarded ad. load answers later on the main thread: an ad when
 * the ad unit id is set, else a load error. An ad shows once (showed, impression, reward of one
 * "reward", dismissed); a second show fails to show and rewards nothing.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "The ad unit id is empty"));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback events = callback != null ? callback : new FullScreenContentCallback() {
        };
        if (shown) {
            events.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown"));
            return;
        }
        shown = true;
        events.onAdShowedFullScreenContent();
        events.onAdImpression();
        rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
        events.onAdDismissedFullScreenContent();
    }
}
