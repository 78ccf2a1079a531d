/*
 * Receives MAX mediation ad revenue callbacks and does nothing with them.
 */
package com.account.login;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public final class AdRevenueTracker implements MaxAdRevenueListener {
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
    }
}
