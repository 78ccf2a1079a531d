/*
 * Products arrive as the SDK's StoreSku beans, not Play's ProductDetails.
 */
package com.torrora.android.sdk.listener;

import com.torrora.android.sdk.bean.StoreSku;

import java.util.List;

/**
 * The answer to PaymentManager.queryStoreSku: the products found, in the order asked.
 */
public interface QueryStoreSkuListener {
    void onResult(List<StoreSku> products);
}
