/*
 * Stand-in for AppLovin MAX's loaded ad. The stand-in serves its own ads, so the network is
 * "AppLovin", and one impression earns the eCPM of the ad unit's format over a thousand.
 */
package com.applovin.mediation;

public final class MaxAd {
    private final String adUnitId;
    private final double revenue;

    public MaxAd(String adUnitId, double ecpm) {
        this.adUnitId = adUnitId;
        // Revenue is fixed here, so an ecpm of 5.0 gives 0.005, while MAX reports each
        // impression's own revenue.
        this.revenue = ecpm / 1000;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * No placement is set through this stand-in.
     */
    public String getPlacement() {
        return null;
    }
}
