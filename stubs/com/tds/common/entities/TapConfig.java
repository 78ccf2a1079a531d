/*
 * Stand-in for the TapTap common SDK's settings: client id and token, app context and region.
 */
package com.tds.common.entities;

import android.content.Context;

public final class TapConfig {
    public final String clientId;
    public final String clientToken;
    public final Context context;
    public final int regionType;

    private TapConfig(Builder builder) {
        clientId = builder.clientId;
        clientToken = builder.clientToken;
        context = builder.context;
        regionType = builder.regionType;
    }

    public static final class Builder {
        private String clientId;
        private String clientToken;
        private Context context;
        private int regionType;

        public Builder withClientId(String id) {
            clientId = id;
            return this;
        }

        public Builder withClientToken(String token) {
            clientToken = token;
            return this;
        }

        public Builder withAppContext(Context appContext) {
            context = appContext;
            return this;
        }

        public Builder withRegionType(int region) {
            regionType = region;
            return this;
        }

        public TapConfig build() {
            return new TapConfig(this);
        }
    }
}
