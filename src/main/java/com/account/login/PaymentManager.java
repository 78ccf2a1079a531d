/*
 * Callers get the one shared instance through getInstance, set up billing with connectBilling, and
 * then start purchases with pay or query SKU details. onEvent lets the host pass in lifecycle and
 * order events: "onStart" prepares the billing activity and "singleOrderFinish" consumes a
 * finished order. Apart from the singleton reference, the class holds no state of its own.
 */
package com.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.listener.QueryGoogleSkuListener;
import com.torrora.android.sdk.listener.QueryGoogleSkuV5Listener;
import com.torrora.android.sdk.listener.QueryStoreSkuListener;
import com.torrora.android.sdk.utils.log.QGLog;

import java.util.List;
import java.util.Map;

/**
 * Google Play payment path layered on BasePayManager. All billing and SKU work is delegated to
 * BillingManager, StoreSkuQuery and PurchaseHelper.
 */
public class PaymentManager extends BasePayManager {
    /**
     * volatile so that a thread seeing a non-null value outside the lock also sees a fully
     * constructed object.
     */
    private static volatile PaymentManager instance = null;

    public static PaymentManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check stops two threads that both passed the outer check from each creating an
        // instance.
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }

    private PaymentManager() {
    }

    @Override
    public void pay(Activity activity, QGOrderInfo orderInfo, QGRoleInfo roleInfo) {
        // The base class handles the order first; only then is the billing screen opened.
        super.pay(activity, orderInfo, roleInfo);
        QGLog.d("PayManager", "callGooglePlay");
        BillingManager.INSTANCE.openBillingActivity(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void queryStoreSku(Activity activity, List skuList, QueryStoreSkuListener listener) {
        StoreSkuQuery.INSTANCE.querySkus(activity, skuList, listener);
    }

    public void connectBilling(Context context) {
        BillingManager.INSTANCE.initBilling(context);
    }

    public void queryGoogleSkuV5Async(List skuList, final QueryGoogleSkuV5Listener listener) {
        // Routes to a different BillingManager method than queryGoogleSkuV5, although both take
        // the same arguments.
        BillingManager.INSTANCE.querySkuDetailsV5Alt(skuList, listener);
    }

    public void onEvent(String event, Activity activity, Map params) {
        // equals is called on event, so event must be non-null; any event other than these two is
        // ignored.
        if (event.equals("onStart")) {
            BillingManager.INSTANCE.initBillingActivity(activity);
        } else if (event.equals("singleOrderFinish")) {
            // Needs both a params map and a non-null "orderId" entry; the value's toString is
            // used, so a numeric 12345 is consumed as "12345".
            if (params != null && params.get("orderId") != null) {
                PurchaseHelper.INSTANCE.consumeOrder(params.get("orderId").toString());
            }
        }
    }

    public void queryGoogleSku(List skuList, final QueryGoogleSkuListener listener) {
        BillingManager.INSTANCE.querySkuDetails(skuList, listener);
    }

    public void queryGoogleSkuV5(List skuList, final QueryGoogleSkuV5Listener listener) {
        BillingManager.INSTANCE.querySkuDetailsV5(skuList, listener);
    }

}
