/*
 * Stand-in for Unity LevelPlay's ad description: its ad unit and format.
 */
package com.unity3d.mediation;

public final class LevelPlayAdInfo {
    private final String adUnitId;
    private final String adFormat;

    public LevelPlayAdInfo(String adUnitId, String adFormat) {
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
    }

    @Override
    public String toString() {
        // The network is always ironSource here, while LevelPlay names whichever network served
        // the ad.
        return "LevelPlayAdInfo{adUnitId=" + adUnitId + ", adFormat=" + adFormat + ", adNetwork=ironSource}";
    }
}
