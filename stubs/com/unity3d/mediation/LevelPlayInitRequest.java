/*
 * Stand-in for Unity LevelPlay's init request: the app key and the formats served by the legacy
 * ironSource API.
 */
package com.unity3d.mediation;

import java.util.Collections;
import java.util.List;

public final class LevelPlayInitRequest {
    final String appKey;
    final List<LevelPlay.AdFormat> legacyAdFormats;

    private LevelPlayInitRequest(Builder builder) {
        this.appKey = builder.appKey;
        this.legacyAdFormats = builder.legacyAdFormats;
    }

    public static final class Builder {
        private final String appKey;
        private List<LevelPlay.AdFormat> legacyAdFormats = Collections.emptyList();

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> legacyAdFormats) {
            this.legacyAdFormats = legacyAdFormats;
            return this;
        }

        public LevelPlayInitRequest build() {
            return new LevelPlayInitRequest(this);
        }
    }
}
