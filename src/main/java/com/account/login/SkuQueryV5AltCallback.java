/*
 * Second stage of BillingManager.querySkuDetailsV5Alt. After the helper connects, it queries
 * goodsIds through querySkusAlt on that same helper, using the SDK's global context, and routes
 * the result to SkuQueryV5AltResultHandler. A connection error reports an empty list to the
 * listener instead, so the listener is reached on both paths.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.listener.QueryGoogleSkuV5Listener;

import java.util.ArrayList;
import java.util.List;

public final class SkuQueryV5AltCallback implements BillingClientHelper.BillingCallback {
    final QueryGoogleSkuV5Listener listener;
    final BillingClientHelper client;
    final List goodsIds;

    SkuQueryV5AltCallback(QueryGoogleSkuV5Listener listener, BillingClientHelper client, List goodsIds) {
        this.listener = listener;
        this.client = client;
        this.goodsIds = goodsIds;
    }

    @Override
    public void onError(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.listener.onResult(new ArrayList());
    }

    @Override
    public void onConnectSuccess() {
        BillingClientHelper billingClientHelper = this.client;
        Context context = SDKImpl.getInstance().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        billingClientHelper.querySkusAlt(context, this.goodsIds, new SkuQueryV5AltResultHandler(this.listener));
    }
}
