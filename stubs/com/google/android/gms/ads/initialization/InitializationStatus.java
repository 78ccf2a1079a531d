/*
 * Stand-in for Google Mobile Ads' initialization result: each adapter's name and state.
 */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public final class InitializationStatus {
    /**
     * The real map holds AdapterStatus objects, not strings.
     */
    private final Map<String, String> adapterStatusMap;

    public InitializationStatus(Map<String, String> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    public Map<String, String> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
