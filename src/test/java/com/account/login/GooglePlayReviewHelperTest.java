/*
 * A Robolectric test of GooglePlayReviewHelper.requestReview. It calls requestReview once without
 * and once with the Play Store package installed, and checks that the finish callback runs exactly
 * once each time, whether the review request fails or the flow runs.
 */
package com.account.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayReviewHelperTest {
    @Test
    public void requestReviewFinishesOnceWhetherTheRequestFailsOrTheFlowRuns() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        int[] finished = new int[1];
        GooglePlayReviewHelper.INSTANCE.requestReview(activity, () -> finished[0]++);
        PlayGamesManagerTest.idle();
        assertEquals(1, finished[0]);

        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Installing a package with this name makes the second request take the path where the
        // store is present.
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        GooglePlayReviewHelper.INSTANCE.requestReview(activity, () -> finished[0]++);
        PlayGamesManagerTest.idle();
        assertEquals(2, finished[0]);
    }
}
