/*
 * A plain mutable bean with no checks: each setter stores its value as given, the strings start
 * null and both prices start at 0.0.
 */
package com.torrora.android.sdk.bean;

/**
 * The game's order for one product: its own order id, the Play product id and name, its price in
 * the game's currency, and the Play price and currency filled in when the purchase flow finds the
 * product.
 */
public class QGOrderInfo {
    private String productOrderId;
    private String goodsId;
    private String orderSubject;
    /**
     * Kept apart from googlePrice, so the game's price and Play's price can differ; nothing here
     * converts between them.
     */
    private double amount;
    private String suggestCurrency;
    /**
     * 0.0 until the purchase flow sets it, so read it only after that step.
     */
    private double googlePrice;
    private String googleCurrency;

    public String getProductOrderId() {
        return productOrderId;
    }

    public void setProductOrderId(String productOrderId) {
        this.productOrderId = productOrderId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getOrderSubject() {
        return orderSubject;
    }

    public void setOrderSubject(String orderSubject) {
        this.orderSubject = orderSubject;
    }

    /**
     * Reads the field that setAmount writes.
     */
    public double getDoubleAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getSuggestCurrency() {
        return suggestCurrency;
    }

    public void setSuggestCurrency(String suggestCurrency) {
        this.suggestCurrency = suggestCurrency;
    }

    public double getGooglePrice() {
        return googlePrice;
    }

    public void setGooglePrice(double googlePrice) {
        this.googlePrice = googlePrice;
    }

    public String getGoogleCurrency() {
        return googleCurrency;
    }

    public void setGoogleCurrency(String googleCurrency) {
        this.googleCurrency = googleCurrency;
    }
}
