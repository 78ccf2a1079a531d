/*
 * Creates and loads Meta Audience Network ads for a placement ID: banners, interstitials and
 * rewarded videos, from one shared singleton. Interstitial and rewarded loads wrap the caller's
 * listener in InterstitialAdapter or RewardedVideoAdapter. That adapter receives the SDK callbacks
 * and hands the loaded ad object back to the caller. initialize returns without touching the SDK
 * when the Audience Network classes cannot be found.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.torrora.android.sdk.listener.FbInterstitialAdListener;
import com.torrora.android.sdk.listener.FbRewardedVideoAdListener;

public final class MetaAdManager {
    public static final MetaAdManager INSTANCE = new MetaAdManager();

    private MetaAdManager() {
    }

    public final void initialize(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // The Meta Audience Network SDK is optional; skip initialization when it is absent
            Class.forName("com.facebook.ads.RewardedVideoAd");
        } catch (ClassNotFoundException e) {
            Log.d("GSMetaAdImpl", "no meta ad");
            return;
        }
        // Passes the application context rather than the Activity, so the SDK is initialized with
        // a context that outlives the calling screen.
        AudienceNetworkAds.initialize(activity.getApplicationContext());
    }

    public final void showBannerAd(Activity activity, String placementId, AdSize adSize, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(adSize, "adSize");
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        AdView adView = new AdView(activity, placementId, adSize);
        // The AdView is attached to the container before loadAd, so the banner appears in place
        // once its content arrives.
        viewGroup.addView(adView);
        adView.loadAd();
    }

    /**
     * The listener is not null-checked here; a null listener is accepted, and the adapter then
     * only logs callbacks.
     */
    public final void loadInterstitialAd(Activity activity, String placementId, FbInterstitialAdListener fbInterstitialAdListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
        // The adapter is given the same instance that is loaded below, which it returns to the
        // listener in onAdLoaded.
        InterstitialAdapter interstitialAdapter = new InterstitialAdapter(fbInterstitialAdListener, interstitialAd);
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdapter)
                        .build());
    }

    public final void loadRewardedVideoAd(Activity activity, String placementId, FbRewardedVideoAdListener fbRewardedVideoAdListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        RewardedVideoAd rewardedVideoAd = new RewardedVideoAd(activity, placementId);
        // Same pattern as loadInterstitialAd: the adapter keeps this rewardedVideoAd and returns
        // it to the possibly null listener when loading succeeds.
        RewardedVideoAdapter rewardedVideoAdapter = new RewardedVideoAdapter(fbRewardedVideoAdListener, rewardedVideoAd);
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdapter)
                        .build());
    }
}
