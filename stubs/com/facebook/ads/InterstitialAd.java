/*
 * Stand-in for Meta Audience Network's interstitial (see PlacementAd).
 */
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd extends PlacementAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    /** Shown full screen, its impression logged, then closed by the player. */
    @Override
    protected void played(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        listener.onInterstitialDismissed(this);
    }
}
