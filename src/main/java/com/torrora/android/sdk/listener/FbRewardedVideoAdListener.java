/*
 * Beyond the Audience Network callbacks, the extra method passes the RewardedVideoAd object for
 * the game to keep.
 */
package com.torrora.android.sdk.listener;

import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * The game's Meta rewarded video listener: every Audience Network event, then the loaded ad.
 */
public interface FbRewardedVideoAdListener extends RewardedVideoAdListener {
    void onRewardedVideoAdLoaded(RewardedVideoAd rewardedVideoAd);
}
