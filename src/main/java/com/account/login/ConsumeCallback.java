/*
 * Handles the result of consuming a Play purchase. On success it reports the payment, then deletes
 * the saved purchase JSON. On failure it adds the order id to the finished-order set.
 * PurchaseConnectCallback builds it once billing connects, and the consume call runs it through
 * invoke with two arguments.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.util.Log;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.functions.Function2;

final class ConsumeCallback extends Lambda implements Function2 {
    final String orderId;

    final Purchase purchase;

    ConsumeCallback(Purchase purchase, String orderId) {
        super(2);
        this.purchase = purchase;
        this.orderId = orderId;
    }

    public final void onConsumeResult(boolean success, String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        if (success) {
            Log.d("GSSingleHelper", "consume success ");
            PurchaseHelper.uploadPayInfoFor(PurchaseHelper.INSTANCE, this.purchase);
            PurchaseHelper.INSTANCE.removePurchase(this.orderId);
            return;
        }
        Log.d("GSSingleHelper", "consume failed " + error);
        PurchaseHelper.recordFinishOrderFor(PurchaseHelper.INSTANCE, this.orderId);
    }

    @Override
    public Object invoke(Object success, Object error) {
        // The casts require a Boolean and a String, and a null first argument would throw when
        // unboxed.
        onConsumeResult(((Boolean) success).booleanValue(), (String) error);
        return Unit.INSTANCE;
    }
}
