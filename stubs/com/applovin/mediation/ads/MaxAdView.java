/*
 * Stand-in for AppLovin MAX's banner view. It serves no creative: loadAd answers later on the main
 * thread, loaded and then the impression's revenue when the ad unit id is set, else a load error.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public final class MaxAdView extends FrameLayout {
    /** USD per thousand impressions of a banner. */
    private static final double ECPM = 0.5;
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(-1, "The ad unit id is empty"));
                }
                return;
            }
            MaxAd ad = new MaxAd(adUnitId, ECPM);
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
            // Revenue follows every load at once with no creative shown, while MAX pays banner
            // revenue per displayed impression and refreshes banners on its own.
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }
}
