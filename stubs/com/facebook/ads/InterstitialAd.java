/*
 * Stand-in for Meta Audience Network's interstitial (see PlacementAd).
 */
package com.facebook.ads;

import android.content.Context;

public final class InterstitialAd extends PlacementAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }
}
