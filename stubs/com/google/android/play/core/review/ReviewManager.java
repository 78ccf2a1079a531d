/*
 * Stand-in for Play In-App Review's ReviewManager. The review flow comes from the Play Store app:
 * the request fails when the device has none. The launched flow shows nothing and completes at once.
 */
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManager {
    private final Context context;

    ReviewManager(Context context) {
        this.context = context;
    }

    public Task<ReviewInfo> requestReviewFlow() {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return Tasks.forResult(new ReviewInfo());
        } catch (PackageManager.NameNotFoundException e) {
            return Tasks.forException(new IllegalStateException("the Play Store is not installed"));
        }
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forResult(null);
    }
}
