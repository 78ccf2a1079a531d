/*
 * Stand-in for a SolarEngine order event.
 */
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public final class SEOrderEventModel {
    public final String orderId;
    public final double payAmount;
    public final String currencyType;
    public final String payType;
    public final String status;
    public final JSONObject customProperties;

    public SEOrderEventModel(String orderId, double payAmount, String currencyType, String payType,
            String status, JSONObject customProperties) {
        this.orderId = orderId;
        this.payAmount = payAmount;
        this.currencyType = currencyType;
        this.payType = payType;
        this.status = status;
        this.customProperties = customProperties;
    }
}
