/*
 * Asks Google Play for an in-app review in two asynchronous steps: requestReview fetches a
 * ReviewInfo, then onReviewRequested launches the review flow with it, and onReviewFlowComplete
 * reports back. The optional listener gets onFinish once on either path: after the launched flow
 * completes, or right away when the request fails. Callers can therefore resume without knowing
 * whether a review was shown.
 */
package com.account.login;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.torrora.android.sdk.listener.CallBackListener;

public final class GooglePlayReviewHelper {
    public static final GooglePlayReviewHelper INSTANCE = new GooglePlayReviewHelper();

    private GooglePlayReviewHelper() {
    }

    /**
     * Runs when the launched flow ends; the task result is not inspected, so completion is
     * reported the same way whether or not a review appeared.
     */
    private static final void onReviewFlowComplete(CallBackListener listener, Task task) {
        Log.d("GooglePlayReview", "OnComplete");
        if (listener != null) {
            listener.onFinish();
        }
    }

    private static final void onReviewRequested(ReviewManager manager, Activity activity, CallBackListener listener, Task task) {
        Intrinsics.checkNotNullParameter(manager, "$manager");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            Object result = task.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "getResult(...)");
            // The successful request result is the ReviewInfo that launchReviewFlow needs.
            Task<Void> launchTask = manager.launchReviewFlow(activity, (ReviewInfo) result);
            Intrinsics.checkNotNullExpressionValue(launchTask, "launchReviewFlow(...)");
            launchTask.addOnCompleteListener(completedTask -> onReviewFlowComplete(listener, completedTask));
            return;
        }
        Log.d("GooglePlayReview", "task not success");
        if (listener != null) {
            listener.onFinish();
        }
    }

    public final void requestReview(final Activity activity, final CallBackListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // A new ReviewManager is created on each call and captured by the callback, so the manager
        // that made the request also launches the flow.
        ReviewManager reviewManager = ReviewManagerFactory.create(activity);
        Intrinsics.checkNotNullExpressionValue(reviewManager, "create(...)");
        Task requestTask = reviewManager.requestReviewFlow();
        Intrinsics.checkNotNullExpressionValue(requestTask, "requestReviewFlow(...)");
        requestTask.addOnCompleteListener(task -> onReviewRequested(reviewManager, activity, listener, task));
    }
}
