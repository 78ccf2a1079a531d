/*
 * Stand-in for the TapTap common SDK's start: it keeps the settings it was started with.
 */
package com.tds.common;

import com.tds.common.entities.TapConfig;

public final class TapCommon {
    public static TapConfig config;

    private TapCommon() {
    }

    public static void init(TapConfig tapConfig) {
        config = tapConfig;
    }
}
