/*
 * Each fetch makes a new BillingClientHelper and connects it. Once connected, it queries the
 * product ids, passes the result to the callback and ends that connection. A connection error goes
 * straight to onFail.
 */
package com.account.login;

import android.content.Context;

import java.util.List;

import kotlin.Unit;

/**
 * Fetches Play products on a connection of its own and answers the callback: the list of
 * ProductDetails, or the error of the connection or the query.
 */
public final class SkuDetailsFetcher {
    public static final SkuDetailsFetcher INSTANCE = new SkuDetailsFetcher();

    public interface SkuFetchCallback {
        void onSuccess(Object result);

        void onFail(String error);
    }

    private SkuDetailsFetcher() {
    }

    public void fetch(Context context, List<String> productIds, SkuFetchCallback callback) {
        BillingClientHelper client = new BillingClientHelper();
        client.connect(context, new BillingClientHelper.BillingCallback() {
            @Override
            public void onConnectSuccess() {
                client.querySkus(context, productIds, (success, products, message) -> {
                    if (success) {
                        callback.onSuccess(products);
                    } else {
                        callback.onFail(message);
                    }
                    // The connection is ended after the callback runs, whether or not the query
                    // succeeded.
                    client.endConnection();
                    // The lambda implements a Kotlin function type, so Java has to return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
            }

            @Override
            public void onError(String message) {
                callback.onFail(message);
            }
        });
    }
}
