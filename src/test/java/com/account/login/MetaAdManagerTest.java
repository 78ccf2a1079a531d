/*
 * Robolectric tests of the MetaAdManager singleton with the Audience Network classes. A banner
 * must land in the given container and be logged. Interstitial and rewarded ads must be passed
 * back through typed listeners that AdEvents records, with both the arguments and the callback
 * names kept by index. The second test also checks that each loaded ad shows exactly once and in
 * what order its show callbacks arrive.
 */
package com.account.login;

import static com.account.login.AdEvents.idle;
import static com.account.login.AdEvents.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;
import com.torrora.android.sdk.listener.FbInterstitialAdListener;
import com.torrora.android.sdk.listener.FbRewardedVideoAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MetaAdManagerTest {
    private final MetaAdManager ads = MetaAdManager.INSTANCE;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdEvents events = new AdEvents();

    @Test
    public void initializeAndBannerInItsContainer() {
        ads.initialize(activity);
        FrameLayout container = new FrameLayout(activity);
        // The AdView is expected as the container's first child once the looper idles.
        ads.showBannerAd(activity, "placement-b", AdSize.BANNER_HEIGHT_50, container);
        idle(0);
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertTrue(log("AudienceNetwork").contains("initialized for " + activity.getPackageName()));
        assertTrue(log("AudienceNetwork").contains("loaded for placement-b"));
    }

    @Test
    public void eachLoadedAdIsHandedBackToTheTypedListenerAndShowsOnceToIt() {
        ads.loadInterstitialAd(activity, "placement-i", events.listener(FbInterstitialAdListener.class));
        ads.loadRewardedVideoAd(activity, "placement-r", events.listener(FbRewardedVideoAdListener.class));
        // An empty placement ends in onError, while a null rewarded listener records nothing, so
        // only five names arrive.
        ads.loadInterstitialAd(activity, "", events.listener(FbInterstitialAdListener.class));
        ads.loadRewardedVideoAd(activity, "", null);
        idle(0);
        assertEquals(List.of("onAdLoaded", "onInterstitialAdLoaded", "onAdLoaded", "onRewardedVideoAdLoaded", "onError"), events.names);
        // args by index: 0 and 1 are the interstitial's loaded calls, 2 and 3 the rewarded ones, 4
        // the error; the same object appears in each pair.
        assertTrue(events.args.get(1)[0] instanceof InterstitialAd);
        assertSame(events.args.get(0)[0], events.args.get(1)[0]);
        assertTrue(events.args.get(3)[0] instanceof RewardedVideoAd);
        assertSame(events.args.get(2)[0], events.args.get(3)[0]);

        InterstitialAd interstitial = (InterstitialAd) events.args.get(1)[0];
        RewardedVideoAd rewarded = (RewardedVideoAd) events.args.get(3)[0];
        // show returns true only the first time for each ad, and the interstitial from the failed
        // load never shows.
        assertTrue(interstitial.show());
        assertTrue(rewarded.show());
        assertFalse(interstitial.show());
        assertFalse(rewarded.show());
        assertFalse(((InterstitialAd) events.args.get(4)[0]).show());
        idle(0);
        // From index 5: interstitial displayed 5, impression 6, dismissed 7, then rewarded
        // impression 8, completed 9, closed 10, which is why args 7 and 8 are checked.
        assertEquals(List.of("onInterstitialDisplayed", "onLoggingImpression", "onInterstitialDismissed", "onLoggingImpression",
                "onRewardedVideoCompleted", "onRewardedVideoClosed"), events.names.subList(5, events.names.size()));
        assertSame(interstitial, events.args.get(7)[0]);
        assertSame(rewarded, events.args.get(8)[0]);
    }
}
