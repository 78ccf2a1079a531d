/*
 * Stand-in for AppLovin MAX's user segments; this build sets none.
 */
package com.applovin.mediation;

public final class MaxSegmentCollection {
    private MaxSegmentCollection() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * No segments can be added, unlike MAX's builder.
         */
        public MaxSegmentCollection build() {
            return new MaxSegmentCollection();
        }
    }
}
