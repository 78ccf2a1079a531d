/*
 * Stand-in for a SolarEngine custom event: its name, preset and custom properties.
 */
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public final class SECustomEventModel {
    public final String eventName;
    public final JSONObject presetProperties;
    public final JSONObject customProperties;

    public SECustomEventModel(String eventName, JSONObject presetProperties, JSONObject customProperties) {
        this.eventName = eventName;
        this.presetProperties = presetProperties;
        this.customProperties = customProperties;
    }
}
