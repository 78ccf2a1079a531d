/*
 * Exercises the AdMob manager singleton: initialization, loading and showing interstitial and
 * rewarded ads, and loading banners. Loads answer through their callbacks only when idle runs the
 * main looper. Each test therefore loads first, calls idle(0), keeps what the callbacks hand over
 * in one-element arrays, and only then shows those ads. Show results reach the shared
 * FullScreenContentCallback, so a single ordered events list checks load failures, the show
 * lifecycle and rewards together. The manager and the meta-data bundle are shared, so what one
 * step sets can affect later steps.
 */
package com.account.login;

import static com.account.login.AdEvents.idle;
import static com.account.login.AdEvents.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMobManagerTest {
    /**
     * The manager is a static singleton, so any state it keeps lasts beyond a single test.
     */
    private final AdMobManager ads = AdMobManager.instance;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Every show in a test reports here, so events gives their combined order, for example showed,
     * impression, dismissed for one shown ad.
     */
    private final FullScreenContentCallback content = new FullScreenContentCallback() {
        @Override public void onAdShowedFullScreenContent() { events.add("showed"); }
        @Override public void onAdImpression() { events.add("impression"); }
        @Override public void onAdDismissedFullScreenContent() { events.add("dismissed"); }
        @Override public void onAdFailedToShowFullScreenContent(AdError error) { events.add("failedToShow"); }
    };

    @Test
    public void initializeRunsOnlyWithAnApplicationId() {
        Application app = RuntimeEnvironment.getApplication();
        ads.initialize(app);
        idle(0);
        // With no application id in meta-data, initialize logs no init status, so no
        // initialization was started.
        assertFalse(log("GSAdMobImpl").contains("init status"));
        // Adding the id to the host meta-data lets the second initialize go ahead and log the
        // status of the MobileAds adapter.
        testsupport.Sdk.metaData().putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-1~2");
        ads.initialize(app);
        idle(0);
        assertTrue(log("GSAdMobImpl").contains("init status [com.google.android.gms.ads.MobileAds]"));
    }

    @Test
    public void interstitialShowsOnceAndALoadFailureReachesTheCaller() {
        InterstitialAd[] loaded = new InterstitialAd[1];
        ads.loadInterstitialAd(activity, "unit-i", new InterstitialAdLoadCallback() {
            @Override public void onAdLoaded(InterstitialAd ad) { loaded[0] = ad; }
        });
        // An empty unit id makes this load fail, and onAdFailedToLoad is the only method
        // overridden, so loadFailed is the first event.
        ads.loadInterstitialAd(activity, "", new InterstitialAdLoadCallback() {
            @Override public void onAdFailedToLoad(LoadAdError error) { events.add("loadFailed"); }
        });
        idle(0);
        ads.showInterstitialAd(activity, loaded[0], content);
        // Showing the same ad again adds nothing to events, while the null ad that follows reports
        // failedToShow.
        ads.showInterstitialAd(activity, loaded[0], content);
        ads.showInterstitialAd(activity, null, content);
        assertEquals(List.of("loadFailed", "showed", "impression", "dismissed", "failedToShow"), events);
    }

    @Test
    public void rewardedAdsHandTheRewardToTheListener() {
        RewardedAd[] rewarded = new RewardedAd[1];
        RewardedInterstitialAd[] rewardedInterstitial = new RewardedInterstitialAd[1];
        ads.loadRewardedAd(activity, "unit-r", new RewardedAdLoadCallback() {
            @Override public void onAdLoaded(RewardedAd ad) { rewarded[0] = ad; }
        });
        ads.loadRewardedInterstitialAd(activity, "unit-ri", new RewardedInterstitialAdLoadCallback() {
            @Override public void onAdLoaded(RewardedInterstitialAd ad) { rewardedInterstitial[0] = ad; }
        });
        // With no callback, the failure for the empty unit id can only be seen in the GSAdMobImpl
        // log.
        ads.loadRewardedAd(activity, "", null);
        idle(0);
        assertTrue(log("GSAdMobImpl").contains("onAdFailedToLoad The ad unit id is empty"));
        ads.showRewardedAd(activity, rewarded[0], content, reward -> events.add("reward"));
        ads.showRewardedInterstitialAd(activity, rewardedInterstitial[0], content, reward -> events.add("reward"));
        // A null rewarded ad adds no event at all, unlike the null interstitial above, which
        // reports failedToShow.
        ads.showRewardedAd(activity, null, content, reward -> events.add("reward"));
        // For both ad kinds the reward arrives between impression and dismissed.
        assertEquals(List.of("showed", "impression", "reward", "dismissed", "showed", "impression", "reward", "dismissed"), events);
    }

    @Test
    public void bannerListenerSetAfterTheRequestHearsItsAnswer() {
        // Only this view gets a unit id; the second AdView has none.
        AdView banner = new AdView(activity);
        banner.setAdUnitId("unit-b");
        AdListener listener = new AdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdImpression() { events.add("impression"); }
            @Override public void onAdFailedToLoad(LoadAdError error) { events.add("failed"); }
        };
        ads.loadBannerAd(banner, listener);
        // The view without a unit id fails and the null view reports nothing, so after idle the
        // list holds the first banner's loaded and impression, then one failure.
        ads.loadBannerAd(new AdView(activity), listener);
        ads.loadBannerAd(null, listener);
        idle(0);
        assertEquals(List.of("loaded", "impression", "failed"), events);
    }
}
