/*
 * An implementer supplies every MaxRewardedAdListener method plus this one, which receives the
 * MaxRewardedAd object itself.
 */
package com.torrora.android.sdk.listener;

import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

/**
 * The game's AppLovin rewarded listener: every MAX event and the reward, then the loaded ad to
 * show.
 */
public interface ApplovinRewardedAdListener extends MaxRewardedAdListener {
    void onRewardedAdLoaded(MaxRewardedAd rewardedAd);
}
