/*
 * Bridges Meta Audience Network rewarded video callbacks to an FbRewardedVideoAdListener, one
 * adapter per RewardedVideoAd created by MetaAdManager. Each callback is logged under
 * "GSMetaAdImpl" and then forwarded to the wrapped listener when it is non-null. On load, the
 * listener also receives the stored RewardedVideoAd so the caller can show it.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.torrora.android.sdk.listener.FbRewardedVideoAdListener;

public final class RewardedVideoAdapter implements RewardedVideoAdListener {
    /**
     * May be null; every callback checks it before forwarding. It is assigned to
     * RewardedVideoAdListener variables, so FbRewardedVideoAdListener must extend that interface.
     */
    final FbRewardedVideoAdListener adListener;
    /**
     * The ad this adapter was registered on, returned to the listener once it loads.
     */
    final RewardedVideoAd rewardedVideoAd;

    RewardedVideoAdapter(FbRewardedVideoAdListener fbRewardedVideoAdListener, RewardedVideoAd rewardedVideoAd) {
        this.adListener = fbRewardedVideoAdListener;
        this.rewardedVideoAd = rewardedVideoAd;
    }

    @Override
    public void onAdClicked(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("GSMetaAdImpl", "Rewarded video ad clicked!");
        RewardedVideoAdListener rewardedVideoAdListener = this.adListener;
        if (rewardedVideoAdListener != null) {
            rewardedVideoAdListener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("GSMetaAdImpl", "Rewarded video ad is loaded and ready to be displayed!");
        RewardedVideoAdListener rewardedVideoAdListener = this.adListener;
        if (rewardedVideoAdListener != null) {
            // The plain onAdLoaded goes out first, then onRewardedVideoAdLoaded with the stored
            // ad, so the listener sees two notifications per load.
            rewardedVideoAdListener.onAdLoaded(ad);
        }
        FbRewardedVideoAdListener fbRewardedVideoAdListener = this.adListener;
        if (fbRewardedVideoAdListener != null) {
            fbRewardedVideoAdListener.onRewardedVideoAdLoaded(this.rewardedVideoAd);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Only adError is checked here, under the label "error"; the ad argument is passed to the
        // listener without a null check.
        Intrinsics.checkNotNullParameter(adError, "error");
        Log.e("GSMetaAdImpl", "Rewarded video ad failed to load: " + adError.getErrorMessage());
        RewardedVideoAdListener rewardedVideoAdListener = this.adListener;
        if (rewardedVideoAdListener != null) {
            rewardedVideoAdListener.onError(ad, adError);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Log.d("GSMetaAdImpl", "Rewarded video ad impression logged!");
        RewardedVideoAdListener rewardedVideoAdListener = this.adListener;
        if (rewardedVideoAdListener != null) {
            rewardedVideoAdListener.onLoggingImpression(ad);
        }
    }

    @Override
    public void onRewardedVideoClosed() {
        // The close and completion callbacks carry no Ad argument, so only the event itself is
        // forwarded.
        Log.d("GSMetaAdImpl", "Rewarded video ad closed!");
        RewardedVideoAdListener rewardedVideoAdListener = this.adListener;
        if (rewardedVideoAdListener != null) {
            rewardedVideoAdListener.onRewardedVideoClosed();
        }
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.d("GSMetaAdImpl", "Rewarded video completed!");
        RewardedVideoAdListener rewardedVideoAdListener = this.adListener;
        if (rewardedVideoAdListener != null) {
            rewardedVideoAdListener.onRewardedVideoCompleted();
        }
    }
}
