/*
 * Adapter that logs each MAX rewarded-ad event under the GSApplovin tag and relays it to an
 * optional caller listener, skipping the relay when that listener is null. On load it also hands
 * over the rewarded ad it wraps. Load failures are retried on the main thread using a counter
 * created in ApplovinAdManager.loadRewardedAd. Only the failure that comes after the retries run
 * out reaches the listener.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.torrora.android.sdk.listener.ApplovinRewardedAdListener;

public final class RewardedListenerWrapper implements MaxRewardedAdListener {
    final ApplovinRewardedAdListener listener;
    /**
     * The rewarded ad this wrapper listens to; both the reloads and onRewardedAdLoaded use it.
     */
    final MaxRewardedAd ad;
    /**
     * Mutable int shared with the loading call. It is only ever incremented and is not reset on
     * success, so the retry allowance covers the wrapper's whole life.
     */
    final IntRef retryCounter;

    RewardedListenerWrapper(ApplovinRewardedAdListener listener, MaxRewardedAd ad, IntRef retryCounter) {
        this.listener = listener;
        this.ad = ad;
        this.retryCounter = retryCounter;
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdLoaded(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        Log.d("GSApplovin", "onAdLoaded");
        MaxRewardedAdListener maxRewardedAdListener = this.listener;
        if (maxRewardedAdListener != null) {
            // The generic onAdLoaded is called first, then onRewardedAdLoaded with the wrapped ad.
            maxRewardedAdListener.onAdLoaded(maxAd);
        }
        ApplovinRewardedAdListener applovinRewardedAdListener = this.listener;
        if (applovinRewardedAdListener == null) {
            return;
        }
        applovinRewardedAdListener.onRewardedAdLoaded(ad);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        // Retry the load up to two times, two seconds apart, before reporting the failure
        if (retryCounter.element < 2) {
            Log.d("GSApplovin", "onAdLoadFailed retry " + retryCounter.element);
            // Posting to the main looper runs the reload on the main thread, whichever thread
            // delivered the failure.
            new Handler(Looper.getMainLooper()).postDelayed(() -> reloadAd(ad), 2000L);
            // Trace: the first failure moves the counter from 0 to 1, the second from 1 to 2, and
            // the third sees 2 and is reported, so the listener hears after three failed loads. If
            // a load succeeds after retries were used up, the next failure is reported at once.
            retryCounter.element++;
            return;
        }
        Log.d("GSApplovin", "onAdLoadFailed");
        MaxRewardedAdListener maxRewardedAdListener = this.listener;
        if (maxRewardedAdListener == null) {
            return;
        }
        maxRewardedAdListener.onAdLoadFailed(adUnitId, error);
    }

    /**
     * Loads the same ad object again, so the result comes back through this wrapper and the same
     * counter.
     */
    private static final void reloadAd(MaxRewardedAd ad) {
        ad.loadAd();
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdDisplayed(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        Log.d("GSApplovin", "onAdDisplayed");
        MaxRewardedAdListener maxRewardedAdListener = this.listener;
        if (maxRewardedAdListener == null) {
            return;
        }
        maxRewardedAdListener.onAdDisplayed(maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdHidden(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        Log.d("GSApplovin", "onAdHidden");
        MaxRewardedAdListener maxRewardedAdListener = this.listener;
        if (maxRewardedAdListener == null) {
            return;
        }
        maxRewardedAdListener.onAdHidden(maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdClicked(MaxAd maxAd) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        Log.d("GSApplovin", "onAdClicked");
        MaxRewardedAdListener maxRewardedAdListener = this.listener;
        if (maxRewardedAdListener == null) {
            return;
        }
        maxRewardedAdListener.onAdClicked(maxAd);
    }

    @Override // com.applovin.mediation.MaxAdListener
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d("GSApplovin", "onAdDisplayFailed");
        MaxRewardedAdListener maxRewardedAdListener = this.listener;
        if (maxRewardedAdListener == null) {
            return;
        }
        maxRewardedAdListener.onAdDisplayFailed(ad, error);
    }

    @Override // com.applovin.mediation.MaxRewardedAdListener
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        Intrinsics.checkNotNullParameter(maxAd, "maxAd");
        Intrinsics.checkNotNullParameter(maxReward, "maxReward");
        Log.d("GSApplovin", "onUserRewarded " + maxReward.getAmount() + "  " + maxReward.getLabel());
        MaxRewardedAdListener maxRewardedAdListener = this.listener;
        if (maxRewardedAdListener == null) {
            return;
        }
        // The amount and label were only logged above; the listener receives the full MaxReward.
        maxRewardedAdListener.onUserRewarded(maxAd, maxReward);
    }
}
