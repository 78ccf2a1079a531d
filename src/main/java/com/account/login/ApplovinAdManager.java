/*
 * Singleton that starts the AppLovin MAX SDK from config values, loads banner, rewarded and
 * interstitial ads, shows loaded ones and reports ad revenue to Adjust. init has to run first
 * because it alone sets sdkEnabled. loadRewardedAd and both show methods return early while that
 * flag is false, but the banner and interstitial loads do not check it. Each load attaches its
 * listeners plus a revenue listener that routes through trackAdRevenue, which rereads an Adjust
 * config flag on every call.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxSegmentCollection;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.listener.ApplovinInterstitialAdListener;
import com.torrora.android.sdk.listener.ApplovinRewardedAdListener;

public final class ApplovinAdManager {

    public static final ApplovinAdManager INSTANCE = new ApplovinAdManager();
    /**
     * Overwritten by every loadRewardedAd call that gets past the sdkEnabled check.
     */
    private static ApplovinRewardedAdListener rewardedListener;
    /**
     * Set to true only in init, once the AppLovin class is found and Applovin_Enable is on;
     * nothing in this class resets it.
     */
    private static boolean sdkEnabled;

    private ApplovinAdManager() {
    }

    public final void init(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // Probes for the AppLovin class at runtime; if it is absent, the exception is caught
            // below, "no sdk" is logged and the flag stays false.
            Class.forName("com.applovin.sdk.AppLovinSdk");
            if (!ConfigReader.getBoolean(context, "Applovin_Enable")) {
                return;
            }
            // The flag is set before the key is read, so an empty or null applovin.sdk.key leaves
            // sdkEnabled true while the SDK is never initialized.
            sdkEnabled = true;
        } catch (Exception e) {
            Log.d("GSApplovin", "no sdk");
            return;
        }
        String string = ConfigReader.getString(context, "applovin.sdk.key");
        if (TextUtils.isEmpty(string)) {
            return;
        }
        // Configures MAX as the mediation provider with an empty segment collection;
        // initialization is asynchronous and its callback only logs.
        AppLovinSdkInitializationConfiguration build = AppLovinSdkInitializationConfiguration.builder(string).setMediationProvider("max").setSegmentCollection(MaxSegmentCollection.builder().build()).build();
        AppLovinSdk.getInstance(context).initialize(build, configuration -> Log.d("GSApplovin", "init sdk success"));
    }

    public final void loadBannerAd(final Activity activity, String adUnitID, int height, ViewGroup rootView, MaxAdViewAdListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(adUnitID, "adUnitID");
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        MaxAdView maxAdView = new MaxAdView(adUnitID, activity);
        maxAdView.setListener(listener);
        // Width -1 is MATCH_PARENT, and height is taken as pixels, so a dp value has to be
        // converted first, for example with ScreenUtils.dpToPx.
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(-1, height));
        // Each call adds a new banner view to rootView, so repeated calls stack banners rather
        // than replacing one.
        rootView.addView(maxAdView);
        maxAdView.setRevenueListener(maxAd -> INSTANCE.trackAdRevenue(maxAd));
        maxAdView.loadAd();
    }

    public final void loadRewardedAd(Activity activity, String adUnitID, final ApplovinRewardedAdListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(adUnitID, "adUnitID");
        Log.d("GSApplovin", "loadAd " + adUnitID);
        if (!sdkEnabled) {
            return;
        }
        rewardedListener = listener;
        final MaxRewardedAd maxRewardedAd = MaxRewardedAd.getInstance(adUnitID, activity);
        // A fresh counter starting at zero for each call, shared with the wrapper, so the retry
        // limit applies per call.
        final IntRef retryCounter = new IntRef();
        maxRewardedAd.setListener(new RewardedListenerWrapper(listener, maxRewardedAd, retryCounter));
        maxRewardedAd.setRevenueListener(maxAd -> INSTANCE.trackAdRevenue(maxAd));
        maxRewardedAd.loadAd();
    }

    public final void loadInterstitialAd(Activity activity, String adUnitID, final ApplovinInterstitialAdListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(adUnitID, "adUnitID");
        // A new interstitial is created on every call; the caller receives it through
        // onInterstitialAdLoaded and passes it back to showInterstitialAd.
        final MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(adUnitID, activity);
        maxInterstitialAd.setListener(new InterstitialListenerWrapper(listener, maxInterstitialAd));
        maxInterstitialAd.setRevenueListener(maxAd -> INSTANCE.trackAdRevenue(maxAd));
        maxInterstitialAd.loadAd();
    }

    public final void showInterstitialAd(MaxInterstitialAd interstitialAd) {
        Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
        if (!sdkEnabled) {
            return;
        }
        // An interstitial that is not ready is skipped silently, whereas the rewarded path logs a
        // message.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }

    public final void showRewardedAd(MaxRewardedAd rewardedAd) {
        Intrinsics.checkNotNullParameter(rewardedAd, "rewardedAd");
        if (!sdkEnabled) {
            return;
        }
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
        } else {
            Log.d("GSApplovin", "show RewardedAd not ready");
        }
    }

    private final void trackAdRevenue(MaxAd ad) {
        // The config flag is read on every revenue event using the context held by SDKImpl; when
        // the flag is off, nothing is reported.
        if (ConfigReader.getBoolean(SDKImpl.getInstance().getContext(), "Adjust_Ad_Revenue")) {
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("applovin_max_sdk");
            // The MAX revenue value is passed through unchanged and labeled as USD.
            adjustAdRevenue.setRevenue(ad.getRevenue(), "USD");
            adjustAdRevenue.setAdRevenueNetwork(ad.getNetworkName());
            adjustAdRevenue.setAdRevenueUnit(ad.getAdUnitId());
            adjustAdRevenue.setAdRevenuePlacement(ad.getPlacement());
            Adjust.trackAdRevenue(adjustAdRevenue);
        }
    }
}
