/*
 * Stand-in for ironSource's impression data. The stand-in serves its own ads, so the network is
 * "ironSource", and one impression earns the eCPM of the ad unit's format over a thousand.
 */
package com.ironsource.mediationsdk.impressionData;

public final class ImpressionData {
    private final String adUnit;
    private final String placement;
    private final Double revenue;

    public ImpressionData(String adUnit, String placement, double ecpm) {
        this.adUnit = adUnit;
        this.placement = placement;
        this.revenue = ecpm / 1000;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getAdNetwork() {
        return "ironSource";
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getPlacement() {
        return placement;
    }
}
