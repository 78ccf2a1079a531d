/*
 * Stand-in for ironSource's static mediation API: the legacy rewarded video, the activity
 * lifecycle and impression data. LevelPlay.init starts it with the app key. Rewarded video has no
 * ad unit id of its own, so it loads when the app key is set and fails otherwise: by itself after
 * init (automatic mode), or on loadRewardedVideo when a manual listener is set. A loaded video
 * shows once, over the resumed activity: opened, impression, rewarded, closed; in automatic mode
 * it then becomes unavailable and loads again. Answers to loads come later on the main thread.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoBaseListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IronSource {
    private static final String REWARDED_AD_UNIT = "rewarded_video";
    /** USD per thousand impressions of a rewarded video. */
    private static final double REWARDED_ECPM = 10.0;
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static LevelPlayRewardedVideoBaseListener rewardedListener;
    private static String appKey;
    private static boolean rewardedReady;
    private static WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    private IronSource() {
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedListener = listener;
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static void onResume(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    public static void onPause(Activity activity) {
        if (resumedActivity.get() == activity) {
            resumedActivity.clear();
        }
    }

    /**
     * The stand-in's own: LevelPlay.init hands over the app key and whether rewarded video is one
     * of the legacy formats.
     */
    public static void start(String key, boolean rewardedVideo) {
        appKey = key;
        if (rewardedVideo && !(rewardedListener instanceof LevelPlayRewardedVideoManualListener)) {
            loadRewardedVideo();
        }
    }

    /**
     * The stand-in's own: every shown ad reports its impression here.
     */
    public static void reportImpression(ImpressionData impressionData) {
        for (ImpressionDataListener listener : impressionListeners) {
            listener.onImpressionSuccess(impressionData);
        }
    }

    public static void loadRewardedVideo() {
        new Handler(Looper.getMainLooper()).post(() -> {
            rewardedReady = !TextUtils.isEmpty(appKey);
            AdInfo adInfo = new AdInfo(REWARDED_AD_UNIT);
            if (rewardedListener instanceof LevelPlayRewardedVideoManualListener) {
                LevelPlayRewardedVideoManualListener manual = (LevelPlayRewardedVideoManualListener) rewardedListener;
                if (rewardedReady) {
                    manual.onAdReady(adInfo);
                } else {
                    manual.onAdLoadFailed(new IronSourceError(508, "Init has not started with an app key"));
                }
            } else if (rewardedListener instanceof LevelPlayRewardedVideoListener) {
                LevelPlayRewardedVideoListener automatic = (LevelPlayRewardedVideoListener) rewardedListener;
                if (rewardedReady) {
                    automatic.onAdAvailable(adInfo);
                } else {
                    automatic.onAdUnavailable();
                }
            }
        });
    }

    public static void showRewardedVideo() {
        showRewardedVideo("DefaultRewardedVideo");
    }

    public static void showRewardedVideo(String placementName) {
        LevelPlayRewardedVideoBaseListener listener = rewardedListener;
        AdInfo adInfo = new AdInfo(REWARDED_AD_UNIT);
        if (!rewardedReady || resumedActivity.get() == null) {
            if (listener != null) {
                listener.onAdShowFailed(new IronSourceError(509, rewardedReady ? "No resumed activity" : "No ad loaded"), adInfo);
            }
            return;
        }
        rewardedReady = false;
        // All four callbacks run one after another inside this call, on the caller's thread,
        // whereas ironSource shows a full-screen ad and reports closing only when the user
        // dismisses it.
        if (listener != null) {
            listener.onAdOpened(adInfo);
        }
        reportImpression(new ImpressionData(REWARDED_AD_UNIT, placementName, REWARDED_ECPM));
        if (listener != null) {
            listener.onAdRewarded(new Placement(placementName, "reward", 1), adInfo);
            listener.onAdClosed(adInfo);
        }
        if (listener instanceof LevelPlayRewardedVideoListener) {
            ((LevelPlayRewardedVideoListener) listener).onAdUnavailable();
            loadRewardedVideo();
        }
    }
}
