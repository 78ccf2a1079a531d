/*
 * Continues consuming a saved purchase once the billing connection attempt ends. A failed
 * connection only marks the order as finished. A successful one asks the same BillingClientHelper
 * that connected to consume the purchase. It passes a ConsumeCallback that carries the purchase
 * and order id on to the upload and cleanup steps.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.torrora.android.sdk.SDKImpl;

public final class PurchaseConnectCallback implements BillingClientHelper.BillingCallback {
    final BillingClientHelper billingClientHelper;

    final Purchase purchase;

    final String qkOrderId;

    PurchaseConnectCallback(BillingClientHelper billingClientHelper, Purchase purchase, String qkOrderId) {
        this.billingClientHelper = billingClientHelper;
        this.purchase = purchase;
        this.qkOrderId = qkOrderId;
    }

    @Override
    public void onError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        Log.w("GSSingleHelper", "connect failed " + message);
        // The saved purchase JSON is kept here, since removePurchase runs only after a successful
        // consume.
        PurchaseHelper.recordFinishOrderFor(PurchaseHelper.INSTANCE, this.qkOrderId);
    }

    @Override
    public void onConnectSuccess() {
        BillingClientHelper helper = this.billingClientHelper;
        Context context = SDKImpl.getInstance().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        helper.consumePurchase(context, this.purchase, new ConsumeCallback(this.purchase, this.qkOrderId));
    }
}
