/*
 * Stand-in for SolarEngine's start settings: logging, debug mode, Facebook app id and the
 * attribution listener.
 */
package com.reyun.solar.engine;

public final class SolarEngineConfig {
    public final boolean logEnabled;
    public final boolean debugModel;
    public final String fbAppId;
    public OnAttributionListener attributionListener;

    private SolarEngineConfig(Builder builder) {
        logEnabled = builder.logEnabled;
        debugModel = builder.debugModel;
        fbAppId = builder.fbAppId;
    }

    public void setOnAttributionListener(OnAttributionListener listener) {
        attributionListener = listener;
    }

    public static final class Builder {
        private boolean logEnabled;
        private boolean debugModel;
        private String fbAppId;

        public Builder logEnabled() {
            logEnabled = true;
            return this;
        }

        public Builder isDebugModel(boolean debug) {
            debugModel = debug;
            return this;
        }

        public Builder setFbAppID(String appId) {
            fbAppId = appId;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(this);
        }
    }
}
