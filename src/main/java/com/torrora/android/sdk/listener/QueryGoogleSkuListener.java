/*
 * Receives Play Billing ProductDetails directly; an empty list signals failure, so test isEmpty.
 */
package com.torrora.android.sdk.listener;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * The answer to PaymentManager.queryGoogleSku: the Play products found, empty when the query
 * failed.
 */
public interface QueryGoogleSkuListener {
    void onResult(List<ProductDetails> products);
}
