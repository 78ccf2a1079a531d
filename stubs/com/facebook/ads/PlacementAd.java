/*
 * Stand-in's own base of Meta Audience Network's interstitial and rewarded video: loadAd answers
 * its config's listener later on the main thread, loaded when the placement id is set, else an
 * error. A loaded ad shows once: show plays it to that listener later on the main thread (see
 * each ad's played) and returns true; before a load, or once shown, it returns false.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class PlacementAd<L extends AdListener> implements Ad {
    private final String placementId;
    private L listener;
    private boolean loaded;

    protected PlacementAd(String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder<L> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadAdConfig<L> config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !TextUtils.isEmpty(placementId);
            if (config.listener == null) {
                return;
            }
            if (loaded) {
                config.listener.onAdLoaded(this);
            } else {
                config.listener.onError(this, new AdError(1002, "The placement id is empty"));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        final L shownTo = listener;
        if (shownTo != null) {
            new Handler(Looper.getMainLooper()).post(() -> played(shownTo));
        }
        return true;
    }

    /** The events of one showing, in the order the player sees them. */
    protected abstract void played(L listener);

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
