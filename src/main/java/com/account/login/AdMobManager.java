/*
 * Wraps the Google Mobile Ads SDK behind one shared instance. initialize starts the SDK only when
 * an application id is configured and the SDK class can be found. Each load method builds a
 * default AdRequest and passes the caller's load callback through a logging wrapper. Each show
 * method attaches a logging full-screen wrapper, then shows an ad the caller got from its load
 * callback, using an Activity. Earned rewards reach the caller through RewardListenerAdapter.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public final class AdMobManager {

    /**
     * The only instance. The constructor is private, so callers reach every method through this
     * field.
     */
    public static final AdMobManager instance = new AdMobManager();
    /**
     * Starts false and is set to true only in onInitStatus; nothing here sets it back to false.
     */
    private static boolean initialized = false;

    private AdMobManager() {
    }

    /**
     * A null ad makes this a no-op and fires no callback. The wrapper is set before show so that
     * events raised while showing are logged and forwarded. A null callback is accepted, because
     * the wrapper skips it.
     */
    public final void showInterstitialAd(Activity activity, InterstitialAd ad, FullScreenContentCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Log.d("GSAdMobImpl", "showInterstitialAd");
        if (ad != null) {
            ad.setFullScreenContentCallback(new InterstitialFullScreenCallback(callback));
        }
        if (ad != null) {
            ad.show(activity);
        }
    }

    /**
     * Follows the same order as showInterstitialAd. It adds a RewardListenerAdapter so the reward
     * is logged even when rewardListener is null.
     */
    public final void showRewardedAd(Activity activity, RewardedAd ad, FullScreenContentCallback callback, OnUserEarnedRewardListener rewardListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (ad != null) {
            ad.setFullScreenContentCallback(new RewardedFullScreenCallback(callback));
        }
        if (ad != null) {
            ad.show(activity, new RewardListenerAdapter(rewardListener));
        }
    }

    /**
     * Behaves like showRewardedAd, but for the rewarded interstitial format. A null ad does
     * nothing.
     */
    public final void showRewardedInterstitialAd(Activity activity, RewardedInterstitialAd ad, FullScreenContentCallback callback, OnUserEarnedRewardListener rewardListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (ad != null) {
            ad.setFullScreenContentCallback(new RewardedInterstitialFullScreenCallback(callback));
        }
        if (ad != null) {
            ad.show(activity, new RewardListenerAdapter(rewardListener));
        }
    }

    /**
     * Returns without starting the SDK when ConfigReader gives a null or empty application id for
     * the manifest key. The initialized flag changes only when the SDK calls MobileAdsInitListener
     * back.
     */
    public final void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (TextUtils.isEmpty(ConfigReader.getMetaData(context, "com.google.android.gms.ads.APPLICATION_ID"))) {
            return;
        }
        // Skip initialization when the AdMob SDK is not on the classpath.
        try {
            Class.forName("com.google.android.gms.ads.MobileAds");
        } catch (ClassNotFoundException e) {
            Log.d("GSAdMobImpl", "no admob");
            return;
        }
        MobileAds.initialize(context, new MobileAdsInitListener());
    }

    /**
     * The result arrives later in callback.onAdLoaded or onAdFailedToLoad, not as a return value.
     * callback must be non-null, because InterstitialLoadCallback forwards to it without a null
     * check.
     */
    public final void loadInterstitialAd(Context context, String adUnitId, InterstitialAdLoadCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        AdRequest adRequest = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(adRequest, "build(...)");
        Log.d("GSAdMobImpl", "loadInterstitialAd");
        InterstitialAd.load(context, adUnitId, adRequest, new InterstitialLoadCallback(callback));
    }

    /**
     * Unlike the other loaders, this one accepts a null callback: RewardedLoadCallback checks
     * before forwarding, so the result is only logged.
     */
    public final void loadRewardedAd(Context context, String adUnitId, RewardedAdLoadCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        RewardedAd.load(context, adUnitId, new AdRequest.Builder().build(), new RewardedLoadCallback(callback));
    }

    /**
     * callback is checked here because RewardedInterstitialLoadCallback calls it directly.
     */
    public final void loadRewardedInterstitialAd(Context context, String adUnitId, RewardedInterstitialAdLoadCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(callback, "callback");
        RewardedInterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new RewardedInterstitialLoadCallback(callback));
    }

    /**
     * A null adView makes this a no-op. A null adListener is accepted, because BannerAdListener
     * skips it.
     */
    public final void loadBannerAd(AdView adView, AdListener adListener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        Intrinsics.checkNotNullExpressionValue(adRequest, "build(...)");
        if (adView != null) {
            adView.loadAd(adRequest);
        }
        if (adView != null) {
            adView.setAdListener(new BannerAdListener(adListener));
        }
    }

    /**
     * RewardListenerAdapter calls this for both rewarded formats. The reward item must be
     * non-null, and the reward is logged even when no listener was given.
     */
    private static final void notifyRewardEarned(OnUserEarnedRewardListener rewardListener, RewardItem rewardItem) {
        Intrinsics.checkNotNullParameter(rewardItem, "it");
        Log.d("GSAdMobImpl", "onUserEarnedReward");
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(rewardItem);
        }
    }

    private static final void dispatchRewardEarned(OnUserEarnedRewardListener rewardListener, RewardItem reward) {
        Intrinsics.checkNotNullParameter(reward, "it");
        Log.d("GSAdMobImpl", "onUserEarnedReward");
        if (rewardListener != null) {
            rewardListener.onUserEarnedReward(reward);
        }
    }

    /**
     * Logs the adapter names (the keys of the status map) and marks the SDK as initialized,
     * whatever state each adapter reports.
     */
    private static final void onInitStatus(InitializationStatus it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Log.d("GSAdMobImpl", " init status " + it.getAdapterStatusMap().keySet());
        initialized = true;
    }

    /**
     * Hands the SDK's initialization status to onInitStatus.
     */
    static final class MobileAdsInitListener implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(InitializationStatus initializationStatus) {
            onInitStatus(initializationStatus);
        }
    }

    /**
     * Hands an earned reward to notifyRewardEarned, which logs it and passes it to the caller's
     * listener, if any.
     */
    static final class RewardListenerAdapter implements OnUserEarnedRewardListener {
        private final OnUserEarnedRewardListener rewardListener;

        RewardListenerAdapter(OnUserEarnedRewardListener rewardListener) {
            this.rewardListener = rewardListener;
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            notifyRewardEarned(rewardListener, rewardItem);
        }
    }
}
