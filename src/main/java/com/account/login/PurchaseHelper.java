/*
 * Keeps pending store purchases per order id in the QG_Purchase area of AgreementStore and
 * finishes them later. savePurchase stores the purchase JSON. consumeOrder rebuilds the Purchase
 * with the cached public key and connects a new BillingClientHelper, and through
 * PurchaseConnectCallback and ConsumeCallback it consumes the purchase, reports the payment with
 * uploadPayInfo and deletes the saved JSON. An order that cannot be rebuilt, connected or consumed
 * goes into the finish_order string set, which isOrderFinished checks.
 */
package com.account.login;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.bean.QGOrderInfo;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PurchaseHelper {
    public static final PurchaseHelper INSTANCE = new PurchaseHelper();

    private PurchaseHelper() {
    }

    /**
     * Returns null when no JSON is saved for the order, when no public key is found, or when the
     * Purchase constructor throws; consumeOrder treats all three cases alike.
     */
    private final Purchase loadPurchase(String qkOrderId) {
        Purchase purchase;
        String purchaseJson = AgreementStore.getString(SDKImpl.getInstance().getContext(), "QG_Purchase", qkOrderId, "");
        PayRecordStore payRecordStore = PayRecordStore.INSTANCE;
        // The public key is cached in PayRecordStore and loaded from the public_key entry of the
        // same preference area only while that cache is empty.
        if (TextUtils.isEmpty(payRecordStore.getPublicKey())) {
            payRecordStore.setPublicKey(AgreementStore.getString(SDKImpl.getInstance().getContext(), "QG_Purchase", "public_key", ""));
        }
        if (TextUtils.isEmpty(purchaseJson) || TextUtils.isEmpty(payRecordStore.getPublicKey())) {
            return null;
        }
        try {
            Log.d("GSSingleHelper", "sp have purchase " + purchaseJson);
            Log.d("GSSingleHelper", "have pubKey " + payRecordStore.getPublicKey());
            purchase = new Purchase(purchaseJson, payRecordStore.getPublicKey());
        } catch (Exception e) {
            Log.e("GSSingleHelper", "new purchase ex:" + e.getMessage());
            purchase = null;
        }
        return purchase;
    }

    private final void uploadPayInfo(Purchase purchase) {
        String payOrderId;
        String obfuscateId;
        Log.d("GSSingleHelper", "uploadPayInfo " + purchase.getProducts().get(0));
        if (purchase.getAccountIdentifiers() != null) {
            AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
            Intrinsics.checkNotNull(accountIdentifiers);
            if (!TextUtils.isEmpty(accountIdentifiers.getObfuscatedProfileId())) {
                AccountIdentifiers profileIdentifiers = purchase.getAccountIdentifiers();
                Intrinsics.checkNotNull(profileIdentifiers);
                String profileId = profileIdentifiers.getObfuscatedProfileId();
                try {
                    QGOrderInfo orderInfo = PaymentManager.getInstance().getOrderInfo();
                    QGOrderInfo findOrderInfo = PaymentManager.getInstance().findOrderInfo(profileId);
                    if (findOrderInfo == null || (payOrderId = findOrderInfo.getProductOrderId()) == null) {
                        payOrderId = orderInfo.getProductOrderId();
                    }
                    // AppConfig.useGooglePay picks the store price and currency; otherwise the
                    // order's own amount and suggested currency are recorded.
                    double doubleValue = AppConfig.getInstance().useGooglePay ? orderInfo.getGooglePrice() : orderInfo.getDoubleAmount();
                    String googleCurrency = AppConfig.getInstance().useGooglePay ? orderInfo.getGoogleCurrency() : orderInfo.getSuggestCurrency();
                    Intrinsics.checkNotNull(payOrderId);
                    if (profileId == null) {
                        obfuscateId = "";
                    } else {
                        obfuscateId = profileId;
                    }
                    String goodsId = orderInfo.getGoodsId();
                    Intrinsics.checkNotNullExpressionValue(goodsId, "getGoodsId(...)");
                    String orderSubject = orderInfo.getOrderSubject();
                    Intrinsics.checkNotNullExpressionValue(orderSubject, "getOrderSubject(...)");
                    Intrinsics.checkNotNull(googleCurrency);
                    PayRecordStore.recordPayInfo(doubleValue, payOrderId, obfuscateId, goodsId, orderSubject, googleCurrency, purchase, MapsKt.emptyMap());
                    // The order info for this profile is dropped only after recording succeeds.
                    // Any exception is logged and swallowed, and ConsumeCallback still deletes the
                    // saved purchase afterwards.
                    PaymentManager.getInstance().removeOrderInfo(profileId);
                } catch (Exception e) {
                    Log.e("GSSingleHelper", "uploadPayInfo exception: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Package-level entry points that let the callbacks reach the private upload and finish-order
     * methods.
     */
    public static final void uploadPayInfoFor(PurchaseHelper helper, Purchase purchase) {
        helper.uploadPayInfo(purchase);
    }

    public static final void recordFinishOrderFor(PurchaseHelper helper, String qkOrderId) {
        helper.recordFinishOrder(qkOrderId);
    }

    private final void recordFinishOrder(String qkOrderId) {
        // Read, add, write on the stored set: an id already present causes no write, so recording
        // the same order twice changes nothing.
        Set<String> stringSet = AgreementStore.getStringSet(SDKImpl.getInstance().getContext(), "QG_Purchase", "finish_order", new LinkedHashSet());
        if (!stringSet.contains(qkOrderId)) {
            stringSet.add(qkOrderId);
            String arrays = Arrays.toString(stringSet.toArray(new String[0]));
            Intrinsics.checkNotNullExpressionValue(arrays, "toString(this)");
            Log.d("GSSingleHelper", "recordFinishOrderId " + arrays);
            AgreementStore.putStringSet(SDKImpl.getInstance().getContext(), "QG_Purchase", "finish_order", stringSet);
        }
    }

    /**
     * Returns true once recordFinishOrder has stored the id, whether the purchase failed to load,
     * to connect or to consume.
     */
    public final boolean isOrderFinished(String qkOrderId) {
        Intrinsics.checkNotNullParameter(qkOrderId, "qkOrderId");
        Set<String> stringSet = AgreementStore.getStringSet(SDKImpl.getInstance().getContext(), "QG_Purchase", "finish_order", new LinkedHashSet());
        String arrays = Arrays.toString(stringSet.toArray(new String[0]));
        Intrinsics.checkNotNullExpressionValue(arrays, "toString(this)");
        Log.d("GSSingleHelper", "orderIsFinish " + arrays);
        return stringSet.contains(qkOrderId);
    }

    /**
     * When a purchase loads, this returns right after starting the connection, and the outcome
     * arrives later through the callbacks. With no loadable purchase, the order is marked finished
     * at once.
     */
    public final void consumeOrder(String qkOrderId) {
        Intrinsics.checkNotNullParameter(qkOrderId, "qkOrderId");
        Purchase purchase = loadPurchase(qkOrderId);
        if (purchase != null) {
            BillingClientHelper billingClientHelper = new BillingClientHelper();
            Context context = SDKImpl.getInstance().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            billingClientHelper.connect(context, new PurchaseConnectCallback(billingClientHelper, purchase, qkOrderId));
            return;
        }
        INSTANCE.recordFinishOrder(qkOrderId);
    }

    public final void savePurchase(String qkOrderId, String purchaseJson) {
        Intrinsics.checkNotNullParameter(qkOrderId, "qkOrderId");
        Intrinsics.checkNotNullParameter(purchaseJson, "purchaseJson");
        // An empty order id stores nothing.
        if (!TextUtils.isEmpty(qkOrderId)) {
            Log.d("GSSingleHelper", "save purchase " + purchaseJson);
            AgreementStore.put(SDKImpl.getInstance().getContext(), "QG_Purchase", qkOrderId, purchaseJson);
        }
    }

    public final void removePurchase(String qkOrderId) {
        // A null id is skipped.
        if (qkOrderId != null) {
            Log.d("GSSingleHelper", "rm purchase " + qkOrderId);
            AgreementStore.removeValue(SDKImpl.getInstance().getContext(), "QG_Purchase", qkOrderId);
        }
    }
}
