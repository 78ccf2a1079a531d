/*
 * Stand-in for ironSource Ad Quality's settings: its init listener and test mode.
 */
package com.ironsource.adqualitysdk.sdk;

public final class ISAdQualityConfig {
    final ISAdQualityInitListener initListener;
    final boolean testMode;

    private ISAdQualityConfig(Builder builder) {
        this.initListener = builder.initListener;
        this.testMode = builder.testMode;
    }

    public static final class Builder {
        private ISAdQualityInitListener initListener;
        private boolean testMode;

        public Builder setAdQualityInitListener(ISAdQualityInitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(this);
        }
    }
}
