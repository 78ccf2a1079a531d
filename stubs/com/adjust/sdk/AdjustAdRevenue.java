/*
 * Stand-in for Adjust's ad revenue record: where the revenue came from, how much, and for which
 * network, ad unit and placement.
 */
package com.adjust.sdk;

/**
 * Adjust's class also takes an impression count and callback and partner parameters; this stub
 * keeps only the source, revenue, currency, network, unit and placement.
 */
public final class AdjustAdRevenue {
    private final String source;
    private Double revenue;
    private String currency;
    private String adRevenueNetwork;
    private String adRevenueUnit;
    private String adRevenuePlacement;

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdRevenueNetwork(String adRevenueNetwork) {
        this.adRevenueNetwork = adRevenueNetwork;
    }

    public void setAdRevenueUnit(String adRevenueUnit) {
        this.adRevenueUnit = adRevenueUnit;
    }

    public void setAdRevenuePlacement(String adRevenuePlacement) {
        this.adRevenuePlacement = adRevenuePlacement;
    }

    @Override
    public String toString() {
        return "source=" + source + " revenue=" + revenue + " " + currency + " network=" + adRevenueNetwork
                + " unit=" + adRevenueUnit + " placement=" + adRevenuePlacement;
    }
}
