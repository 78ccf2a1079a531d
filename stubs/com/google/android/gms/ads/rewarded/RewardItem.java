/*
 * Stand-in for Google Mobile Ads' reward: an amount of a reward type.
 */
package com.google.android.gms.ads.rewarded;

/**
 * This stub has no getAmount or getType, unlike the real RewardItem.
 */
public final class RewardItem {
    private final int amount;
    private final String type;

    public RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    @Override
    public String toString() {
        return amount + " " + type;
    }
}
