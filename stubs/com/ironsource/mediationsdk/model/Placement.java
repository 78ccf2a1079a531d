/*
 * Stand-in for ironSource's placement: its name and the reward it gives.
 */
package com.ironsource.mediationsdk.model;

public final class Placement {
    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return "placement name: " + placementName + ", reward name: " + rewardName + ", reward amount: " + rewardAmount;
    }
}
