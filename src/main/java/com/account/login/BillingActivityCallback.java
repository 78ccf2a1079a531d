/*
 * Connection callback: once the billing helper connects, it asks that same helper to launch its
 * activity flow on the stored Activity. A connection error is only null-checked and otherwise
 * dropped.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

public final class BillingActivityCallback implements BillingClientHelper.BillingCallback {
    final Activity activity;
    final BillingClientHelper client;

    BillingActivityCallback(BillingClientHelper billingClientHelper, Activity activity2) {
        this.client = billingClientHelper;
        this.activity = activity2;
    }

    @Override
    public void onError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public void onConnectSuccess() {
        this.client.launchActivity(this.activity);
    }
}
