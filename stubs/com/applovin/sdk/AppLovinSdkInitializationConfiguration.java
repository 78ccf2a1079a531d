/*
 * Stand-in for the AppLovin SDK's initialization settings: the SDK key, the mediation provider and
 * the user segments.
 */
package com.applovin.sdk;

import com.applovin.mediation.MaxSegmentCollection;

public final class AppLovinSdkInitializationConfiguration {
    private final String sdkKey;
    private final String mediationProvider;
    private final MaxSegmentCollection segmentCollection;

    private AppLovinSdkInitializationConfiguration(Builder builder) {
        this.sdkKey = builder.sdkKey;
        this.mediationProvider = builder.mediationProvider;
        this.segmentCollection = builder.segmentCollection;
    }

    @Override
    public String toString() {
        return "sdkKey=" + sdkKey + " mediationProvider=" + mediationProvider + " segments=" + segmentCollection;
    }

    /**
     * Takes no Context, unlike AppLovin's builder(sdkKey, context).
     */
    public static Builder builder(String sdkKey) {
        return new Builder(sdkKey);
    }

    public static final class Builder {
        private final String sdkKey;
        private String mediationProvider;
        private MaxSegmentCollection segmentCollection;

        private Builder(String sdkKey) {
            this.sdkKey = sdkKey;
        }

        public Builder setMediationProvider(String mediationProvider) {
            this.mediationProvider = mediationProvider;
            return this;
        }

        public Builder setSegmentCollection(MaxSegmentCollection segmentCollection) {
            this.segmentCollection = segmentCollection;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(this);
        }
    }
}
