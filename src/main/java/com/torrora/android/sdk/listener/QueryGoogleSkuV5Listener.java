/*
 * Same shape as QueryGoogleSkuListener; an empty list covers both a failed connection and a failed
 * query, and the two cannot be told apart.
 */
package com.torrora.android.sdk.listener;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * The answer to PaymentManager.queryGoogleSkuV5 and queryGoogleSkuV5Async: the Play products
 * found, empty when the connection or the query failed.
 */
public interface QueryGoogleSkuV5Listener {
    void onResult(List<ProductDetails> products);
}
