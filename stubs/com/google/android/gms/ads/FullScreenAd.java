/*
 * Stand-in's own base of the Google Mobile Ads full-screen ads (interstitial, rewarded, rewarded
 * interstitial): load answers later on the main thread, an ad when the ad unit id is set, else a
 * load error. An ad shows once (showed, impression, the reward of one "reward" when the format
 * rewards, dismissed); a second show fails to show and rewards nothing.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Supplier;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    protected static <T> void load(String adUnitId, AdLoadCallback<T> loadCallback, Supplier<T> ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "The ad unit id is empty"));
            } else {
                loadCallback.onAdLoaded(ad.get());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** rewardListener is null for a format that rewards nothing */
    protected void play(OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback events = callback != null ? callback : new FullScreenContentCallback() {
        };
        if (shown) {
            events.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has already been shown"));
            return;
        }
        shown = true;
        // These events and the reward fire synchronously inside show in this stub, while the real
        // ads open their own activity and report them later.
        events.onAdShowedFullScreenContent();
        events.onAdImpression();
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(new RewardItem(1, "reward"));
        }
        events.onAdDismissedFullScreenContent();
    }
}
