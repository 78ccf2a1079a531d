/*
 * Stand-in for Play Billing's BillingFlowParams: the product to buy and the obfuscated profile id
 * the purchase carries back.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final List<ProductDetailsParams> productDetailsParams;
    final String obfuscatedProfileId;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParams, String obfuscatedProfileId) {
        this.productDetailsParams = productDetailsParams;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParams = new ArrayList<>();
        private String obfuscatedProfileId;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) {
            productDetailsParams = new ArrayList<>(list);
            return this;
        }

        public Builder setObfuscatedProfileId(String id) {
            obfuscatedProfileId = id;
            return this;
        }

        public BillingFlowParams build() {
            // An empty product list is accepted here, while Play Billing's build throws when no
            // product details are given.
            return new BillingFlowParams(productDetailsParams, obfuscatedProfileId);
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails details) {
                productDetails = details;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails);
            }
        }
    }
}
