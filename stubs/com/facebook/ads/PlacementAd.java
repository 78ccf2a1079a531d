/*
 * Stand-in's own base of Meta Audience Network's interstitial and rewarded video: loadAd answers
 * its config's listener later on the main thread, loaded when the placement id is set, else an
 * error.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class PlacementAd<L extends AdListener> implements Ad {
    private final String placementId;

    protected PlacementAd(String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder<L> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadAdConfig<L> config) {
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

    public static final class LoadConfigBuilder<L extends AdListener> {
        private L listener;

        public LoadConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }

    public static final class LoadAdConfig<L extends AdListener> {
        final L listener;

        LoadAdConfig(L listener) {
            this.listener = listener;
        }
    }
}
