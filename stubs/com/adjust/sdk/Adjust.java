/*
 * Stand-in for the Adjust attribution SDK. There is no attribution server here: each tracked ad
 * revenue is written to the log under the "Adjust" tag.
 */
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private Adjust() {
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i("Adjust", "Ad revenue tracked: " + adRevenue);
    }
}
