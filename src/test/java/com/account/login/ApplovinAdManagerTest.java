/*
 * Tests the AppLovin manager singleton, with AdEvents proxies as listeners so every callback is
 * checked by name and in order. Before each test the SDK context is set and the private static
 * sdkEnabled is forced to false by reflection; each test then puts the meta-data flags it needs
 * and calls init. Loads answer only when idle runs the main looper, and ad revenue is checked
 * through what gets logged under the Adjust tag.
 */
package com.account.login;

import static com.account.login.AdEvents.idle;
import static com.account.login.AdEvents.log;
import static com.account.login.AdEvents.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.listener.ApplovinInterstitialAdListener;
import com.torrora.android.sdk.listener.ApplovinRewardedAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplovinAdManagerTest {
    private final ApplovinAdManager ads = ApplovinAdManager.INSTANCE;
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdEvents events = new AdEvents();

    @Before
    public void disabled() throws ReflectiveOperationException {
        SDKImpl.getInstance().setContext(app);
        AdEvents.setStatic(ApplovinAdManager.class, "sdkEnabled", false);
    }

    @Test
    public void initNeedsTheEnableFlagAndTheKeyOnlyForTheSdk() throws ReflectiveOperationException {
        // Without the enable flag, init leaves the manager off and the following load produces no
        // callback.
        ads.init(app);
        ads.loadRewardedAd(activity, "unit-r", events.listener(ApplovinRewardedAdListener.class));
        idle(0);
        assertTrue(events.names.isEmpty());
        settings("Applovin_Enable", "true");
        ads.init(app);
        ads.loadRewardedAd(activity, "unit-r", events.listener(ApplovinRewardedAdListener.class));
        idle(0);
        // The enable flag alone lets loads succeed, with onAdLoaded before onRewardedAdLoaded, yet
        // the SDK is not initialized without its key.
        assertEquals(List.of("onAdLoaded", "onRewardedAdLoaded"), events.names);
        assertFalse(log("GSApplovin").contains("init sdk success"));
        // settings only adds to meta-data, so the enable flag is set again alongside the key; this
        // init then logs sdk success.
        settings("Applovin_Enable", "true", "applovin.sdk.key", "sdk-key");
        ads.init(app);
        idle(0);
        assertTrue(log("GSApplovin").contains("init sdk success"));
    }

    @Test
    public void rewardedLoadRetriesTwiceTwoSecondsApartBeforeFailing() throws ReflectiveOperationException {
        settings("Applovin_Enable", "true");
        ads.init(app);
        ads.loadRewardedAd(activity, "", events.listener(ApplovinRewardedAdListener.class));
        // Trace: first attempt at 0, a retry at 2000 ms, a last one due at 4000. After 0, 2000 and
        // 1999 ms, 3999 in total, nothing has been reported, and the last millisecond brings a
        // single onAdLoadFailed.
        idle(0);
        idle(2000);
        idle(1999);
        assertTrue(events.names.isEmpty());
        idle(1);
        assertEquals(List.of("onAdLoadFailed"), events.names);
    }

    @Test
    public void rewardedShowsOnceAndItsRevenueGoesToAdjust() throws ReflectiveOperationException {
        settings("Applovin_Enable", "true", "Adjust_Ad_Revenue", "true");
        ads.init(app);
        ads.loadRewardedAd(activity, "unit-r", events.listener(ApplovinRewardedAdListener.class));
        idle(0);
        // The ad object is the first argument the rewarded listener got in onRewardedAdLoaded.
        MaxRewardedAd ad = (MaxRewardedAd) events.arg("onRewardedAdLoaded");
        ads.showRewardedAd(ad);
        // Showing the same ad a second time records nothing more.
        ads.showRewardedAd(ad);
        assertEquals(List.of("onAdLoaded", "onRewardedAdLoaded", "onAdDisplayed", "onUserRewarded", "onAdHidden"), events.names);
        // With Adjust_Ad_Revenue set, the 0.01 USD impression revenue is logged together with the
        // ad unit.
        assertTrue(log("Adjust").contains("source=applovin_max_sdk revenue=0.01 USD network=AppLovin unit=unit-r"));
    }

    @Test
    public void interstitialFailsAtOnceAndRevenueGoesToAdjustOnlyWithTheFlag() throws ReflectiveOperationException {
        settings("Applovin_Enable", "true");
        ads.init(app);
        // The empty unit fails at once, without the rewarded load's retries: a single idle(0)
        // already delivers its onAdLoadFailed.
        ads.loadInterstitialAd(activity, "", events.listener(ApplovinInterstitialAdListener.class));
        ads.loadInterstitialAd(activity, "unit-i", events.listener(ApplovinInterstitialAdListener.class));
        idle(0);
        ads.showInterstitialAd((MaxInterstitialAd) events.arg("onInterstitialAdLoaded"));
        // Without Adjust_Ad_Revenue, showing the interstitial logs nothing under the Adjust tag.
        assertEquals("", log("Adjust"));
        // No new init follows, yet the banner's revenue below is logged, so the flag takes effect
        // without running init again.
        settings("Applovin_Enable", "true", "Adjust_Ad_Revenue", "true");
        FrameLayout root = new FrameLayout(activity);
        ads.loadBannerAd(activity, "unit-b", 50, root, events.listener(MaxAdViewAdListener.class));
        idle(0);
        // The loaded banner view becomes the only child of root.
        assertEquals(1, root.getChildCount());
        assertEquals(List.of("onAdLoadFailed", "onAdLoaded", "onInterstitialAdLoaded", "onAdDisplayed", "onAdHidden", "onAdLoaded"),
                events.names);
        // The banner revenue appears in Java's double format, 5.0E-4.
        assertTrue(log("Adjust").contains("source=applovin_max_sdk revenue=5.0E-4 USD network=AppLovin unit=unit-b"));
    }
}
