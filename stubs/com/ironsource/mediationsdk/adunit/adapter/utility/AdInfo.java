/*
 * Stand-in for ironSource's description of a rewarded video ad.
 */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public final class AdInfo {
    private final String adUnit;

    public AdInfo(String adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public String toString() {
        return "AdInfo{adUnit=" + adUnit + ", adNetwork=ironSource}";
    }
}
