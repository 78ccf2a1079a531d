/*
 * Stand-in for Meta Audience Network's entry point. There is no ad server to reach: initialize
 * writes that the network is ready to the log under the "AudienceNetwork" tag.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.i("AudienceNetwork", "initialized for " + context.getPackageName());
    }
}
