/*
 * Stand-in for Play Billing's ProductDetails: one product of the stand-in store's catalogue,
 * sold as a one-time purchase.
 */
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final String title;
    private final String description;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId, String title, String description, long priceMicros, String currencyCode) {
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.offer = new OneTimePurchaseOfferDetails(priceMicros, currencyCode);
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        /** the price in the currency's own format, such as "$0.99" */
        public String getFormattedPrice() {
            // Always formats for Locale.US, while Play Billing returns the store's own price
            // string for the user's region.
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            format.setCurrency(Currency.getInstance(priceCurrencyCode));
            return format.format(priceAmountMicros / 1_000_000.0);
        }
    }
}
