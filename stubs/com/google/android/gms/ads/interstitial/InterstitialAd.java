/*
 * Stand-in for Google Mobile Ads' interstitial (see FullScreenAd): it shows without a reward.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public final class InterstitialAd extends FullScreenAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        load(adUnitId, loadCallback, InterstitialAd::new);
    }

    public void show(Activity activity) {
        // The activity is ignored; the real show launches its full-screen activity from it.
        play(null);
    }
}
