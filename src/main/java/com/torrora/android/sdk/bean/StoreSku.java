/*
 * A plain mutable bean that QueryStoreSkuListener delivers to the game; each setter stores its
 * value unchecked, the strings start null and microsPrice starts at 0.
 */
package com.torrora.android.sdk.bean;

/**
 * A Play product as the game sees it: id, name, description, the formatted price, the currency
 * code and the price in millionths of the currency unit.
 */
public class StoreSku {
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * Display text only; use microsPrice and currency for arithmetic.
     */
    private String price;
    private String currency;
    /**
     * Whole millionths avoid floating-point error: 990000 stands for 0.99 of the currency unit.
     */
    private long microsPrice;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getMicrosPrice() {
        return microsPrice;
    }

    public void setMicrosPrice(long microsPrice) {
        this.microsPrice = microsPrice;
    }
}
