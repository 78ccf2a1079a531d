/*
 * Connection callback: once the billing helper connects, it runs the helper's setup with the
 * stored Context. A connection error is null-checked and otherwise ignored, so nothing is retried.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

public final class BillingInitCallback implements BillingClientHelper.BillingCallback {
    final BillingClientHelper client;
    final Context context;

    BillingInitCallback(BillingClientHelper billingClientHelper, Context context2) {
        this.client = billingClientHelper;
        this.context = context2;
    }

    @Override
    public void onError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public void onConnectSuccess() {
        this.client.setup(this.context);
    }
}
