/*
 * Robolectric tests that drive the IronSourceAds singleton through rewarded video, manual rewarded
 * video, interstitial and banner calls, checking the exact order of listener callbacks that
 * AdEvents records. Settings are put in place with AdEvents.settings before init. idle drains
 * queued work so late callbacks are counted, and log reads what a named component wrote.
 * Assertions therefore compare whole callback sequences and logged revenue lines. Each test begins
 * with the singleton's initialized flag cleared, because the singleton lives across tests.
 */
package com.account.login;

import static com.account.login.AdEvents.idle;
import static com.account.login.AdEvents.log;
import static com.account.login.AdEvents.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.torrora.android.sdk.SDKImpl;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IronSourceAdsTest {
    /**
     * A shared singleton, so state from one test would reach the next without the reset in
     * notInitialized.
     */
    private final IronSourceAds ads = IronSourceAds.INSTANCE;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdEvents events = new AdEvents();
    /**
     * Interstitial objects handed back by loadInterstitial, in call order, so a test can later
     * show a particular one by index.
     */
    private final List<LevelPlayInterstitialAd> created = new ArrayList<>();

    @Before
    public void notInitialized() throws ReflectiveOperationException {
        // Gives the SDK singleton the application context, then clears IronSourceAds.initialized
        // through reflection so init must run again in every test.
        SDKImpl.getInstance().setContext(app);
        AdEvents.setStatic(IronSourceAds.class, "initialized", false);
    }

    /**
     * Adds "created" to the same name list as the listener callbacks, so a test can check that the
     * ad object is handed over before onAdLoaded.
     */
    private void loadInterstitial(String adUnitId) {
        ads.loadInterstitial(adUnitId, events.listener(LevelPlayInterstitialAdListener.class), ad -> {
            created.add(ad);
            events.names.add("created");
        });
    }

    /**
     * No IronSource_AppKey setting is given, so after init every later call must add no view to
     * root and fire no listener callback.
     */
    @Test
    public void everyCallIsANoOpBeforeInitWithAnAppKey() {
        ads.init(app);
        ads.setRewardedVideoListener(events.listener(LevelPlayRewardedVideoListener.class));
        ads.onResume(activity);
        ads.loadRewardedVideo();
        ads.showRewardedVideo();
        loadInterstitial("unit-i");
        FrameLayout root = new FrameLayout(activity);
        ads.loadBanner(activity, "unit-b", root, LevelPlayAdSize.BANNER, null, null);
        // Drains pending work, so a callback that would only arrive later still fails the empty
        // checks.
        idle(0);
        assertEquals(0, root.getChildCount());
        assertTrue(events.names.isEmpty());
    }

    @Test
    public void initStartsAdQualityAndRewardedVideoRevenueGoesToAdjust() throws ReflectiveOperationException {
        // With Adjust_Ad_Revenue on, the rewarded impression revenue is expected in the Adjust
        // log.
        settings("IronSource_AppKey", "app-key", "Adjust_Ad_Revenue", "true");
        // The listener is set before init, so it also hears the onAdAvailable that heads the
        // expected list.
        ads.setRewardedVideoListener(events.listener(LevelPlayRewardedVideoListener.class));
        ads.init(app);
        idle(0);
        assertTrue(log("GSIronSource").contains("adQualitySdkInitSuccess"));
        ads.onResume(activity);
        ads.showPlacementRewardedVideo("Level_End");
        idle(0);
        // After the ad closes it is reported unavailable and then available again, which gives the
        // last two names.
        assertEquals(List.of("onAdAvailable", "onAdOpened", "onAdRewarded", "onAdClosed", "onAdUnavailable", "onAdAvailable"),
                events.names);
        assertTrue(log("Adjust").contains(
                "source=ironsource_sdk revenue=0.01 USD network=ironSource unit=rewarded_video placement=Level_End"));
    }

    @Test
    public void manualRewardedVideoLoadsOnRequestAndShowsOverAResumedActivity() throws ReflectiveOperationException {
        settings("IronSource_AppKey", "app-key");
        ads.setRewardedVideoManualListener(events.listener(LevelPlayRewardedVideoManualListener.class));
        ads.init(app);
        idle(0);
        ads.loadRewardedVideo();
        idle(0);
        // Showing after onPause gives onAdShowFailed, so a show needs a resumed activity; the
        // second show, after onResume, opens, rewards and closes.
        ads.onResume(activity);
        ads.onPause(activity);
        ads.showRewardedVideo();
        ads.onResume(activity);
        ads.showRewardedVideo();
        assertEquals(List.of("onAdReady", "onAdShowFailed", "onAdOpened", "onAdRewarded", "onAdClosed"), events.names);
        // Adjust_Ad_Revenue is not set in this test, and the Adjust log stays empty.
        assertEquals("", log("Adjust"));
    }

    @Test
    public void interstitialIsHandedOverBeforeItLoadsAndACappedPlacementShowsNothing() throws ReflectiveOperationException {
        settings("IronSource_AppKey", "app-key");
        ads.init(app);
        loadInterstitial("unit-i");
        // The ad object arrives synchronously, before any idle, while onAdLoaded needs the idle
        // below.
        assertEquals(List.of("created"), events.names);
        loadInterstitial("unit-i");
        idle(0);
        // Two shows on the "Home" placement yield one onAdDisplayed/onAdClosed pair, so the second
        // is capped; the ad stays ready and then shows under an empty placement.
        ads.showInterstitial(activity, created.get(0), "Home");
        ads.showInterstitial(activity, created.get(1), "Home");
        assertTrue(created.get(1).isAdReady());
        ads.showInterstitial(activity, created.get(1), "");
        assertEquals(List.of("created", "created", "onAdLoaded", "onAdLoaded", "onAdDisplayed", "onAdClosed", "onAdDisplayed", "onAdClosed"),
                events.names);
    }

    @Test
    public void bannersJoinTheRootViewAndReportToTheirListener() throws ReflectiveOperationException {
        settings("IronSource_AppKey", "app-key");
        ads.init(app);
        FrameLayout root = new FrameLayout(activity);
        ads.loadBanner(activity, "unit-b", root, LevelPlayAdSize.BANNER, events.listener(LevelPlayBannerAdViewListener.class), "Menu");
        // An empty ad unit id still adds a view to root, which makes the count two, but reports
        // only onAdLoadFailed.
        ads.loadBanner(activity, "", root, LevelPlayAdSize.BANNER, events.listener(LevelPlayBannerAdViewListener.class), null);
        idle(0);
        assertEquals(2, root.getChildCount());
        assertEquals(List.of("onAdLoaded", "onAdDisplayed", "onAdLoadFailed"), events.names);
    }
}
