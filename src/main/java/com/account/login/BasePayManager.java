/*
 * Keeps the current order and a map of orders by product order id, which the purchase flow sends
 * as the profile id so a returning purchase can be matched to its order.
 */
package com.account.login;

import android.app.Activity;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What every way to pay shares: the current order, and each order paid for kept under its profile
 * id, the game's order id, which the purchase carries back.
 */
public abstract class BasePayManager {
    /**
     * A ConcurrentHashMap rejects null keys, which is why the lookup and removal below check for
     * null first.
     */
    private final Map<String, QGOrderInfo> orders = new ConcurrentHashMap<>();
    /**
     * Volatile, so a read on another thread sees the order from the latest pay.
     */
    private volatile QGOrderInfo orderInfo;

    public void pay(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        orders.put(orderInfo.getProductOrderId(), orderInfo);
    }

    public QGOrderInfo getOrderInfo() {
        return orderInfo;
    }

    /**
     * Returns null for a null id or an id never paid for.
     */
    public QGOrderInfo findOrderInfo(String profileId) {
        return profileId == null ? null : orders.get(profileId);
    }

    public void removeOrderInfo(String profileId) {
        if (profileId != null) {
            orders.remove(profileId);
        }
    }
}
