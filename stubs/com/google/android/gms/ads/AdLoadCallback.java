/*
 * Stand-in for Google Mobile Ads' load callback of a full-screen ad; both results do nothing
 * unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
