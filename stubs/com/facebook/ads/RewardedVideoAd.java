/*
 * Stand-in for Meta Audience Network's rewarded video (see PlacementAd).
 */
package com.facebook.ads;

import android.content.Context;

public final class RewardedVideoAd extends PlacementAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    /** Its impression logged, watched to the end, then closed by the player. */
    @Override
    protected void played(RewardedVideoAdListener listener) {
        listener.onLoggingImpression(this);
        listener.onRewardedVideoCompleted();
        listener.onRewardedVideoClosed();
    }
}
