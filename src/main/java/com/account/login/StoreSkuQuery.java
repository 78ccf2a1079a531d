/*
 * Looks up store product details for a list of goods ids and hands them to the caller as StoreSku
 * objects. querySkus passes the ids to BillingManager.querySkuDetailsV5 and returns at once. When
 * that call delivers its ProductDetails list, deliverSkuList converts each entry with toStoreSku,
 * keeping the list order. It then gives the whole list to the listener in one onResult call.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.torrora.android.sdk.bean.StoreSku;
import com.torrora.android.sdk.listener.QueryStoreSkuListener;

import java.util.ArrayList;
import java.util.List;

public final class StoreSkuQuery {
    public static final StoreSkuQuery INSTANCE = new StoreSkuQuery();

    private StoreSkuQuery() {
    }

    private final StoreSku toStoreSku(ProductDetails productDetails) {
        StoreSku storeSku = new StoreSku();
        storeSku.setProductId(productDetails.getProductId());
        storeSku.setProductName(productDetails.getTitle());
        storeSku.setProductDesc(productDetails.getDescription());
        // Price data comes only from the one-time purchase offer. A product without one, such as a
        // subscription, gets a null price and currency and 0 micros.
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
        storeSku.setPrice(oneTimePurchaseOfferDetails != null ? oneTimePurchaseOfferDetails.getFormattedPrice() : null);
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails2 = productDetails.getOneTimePurchaseOfferDetails();
        storeSku.setCurrency(oneTimePurchaseOfferDetails2 != null ? oneTimePurchaseOfferDetails2.getPriceCurrencyCode() : null);
        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails3 = productDetails.getOneTimePurchaseOfferDetails();
        // Play Billing reports micros as the price times one million, so a price of 1.99 arrives
        // as 1990000.
        storeSku.setMicrosPrice(oneTimePurchaseOfferDetails3 != null ? oneTimePurchaseOfferDetails3.getPriceAmountMicros() : 0);
        return storeSku;
    }

    private static final void deliverSkuList(QueryStoreSkuListener queryStoreSkuListener, List list) {
        Intrinsics.checkNotNullParameter(queryStoreSkuListener, "$listener");
        Intrinsics.checkNotNullParameter(list, "list");
        // An empty result still reaches the listener, as an empty list.
        List<StoreSku> arrayList = new ArrayList<>();
        for (ProductDetails productDetails : (List<ProductDetails>) list) {
            arrayList.add(INSTANCE.toStoreSku(productDetails));
        }
        queryStoreSkuListener.onResult(arrayList);
    }

    public final void querySkus(Activity activity, List goodsIds, QueryStoreSkuListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(goodsIds, "goodsIds");
        Intrinsics.checkNotNullParameter(listener, "listener");
        BillingManager.INSTANCE.querySkuDetailsV5(goodsIds, list -> deliverSkuList(listener, list));
    }
}
