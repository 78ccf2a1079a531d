/*
 * Stand-in for Meta Audience Network's interstitial. loadAd answers its config's listener later on
 * the main thread: loaded when the placement id is set, else an error.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class InterstitialAd implements Ad {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.listener == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                config.listener.onError(this, new AdError(1002, "The placement id is empty"));
            } else {
                config.listener.onAdLoaded(this);
            }
        });
    }

    public static final class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }

    public static final class LoadAdConfig {
        final InterstitialAdListener listener;

        LoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
