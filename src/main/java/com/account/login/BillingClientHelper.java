/*
 * Wraps one Play Billing client for the payment flow. connect must run first, since it builds the
 * client every other call uses. launchActivity queries the current order's product and starts the
 * purchase, and Play's answer comes back through onPurchasesUpdated to the listener. querySkus and
 * querySkusAlt look up products, and consumePurchase frees a bought product so it can be bought
 * again.
 */
package com.account.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.torrora.android.sdk.bean.QGOrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * One connection to Play Billing: connect, setup (the public key), the purchase flow of the
 * current order, product queries and consuming. Purchase results go to the listener it was made
 * with, if any.
 */
public final class BillingClientHelper implements PurchasesUpdatedListener {
    private static final String TAG = "GSBillingClient";

    /** The outcome of connect; a failed connection is onError. */
    public interface BillingCallback {
        void onConnectSuccess();

        void onError(String message);
    }

    /**
     * May be null, in which case purchase results are only logged.
     */
    private final PurchasesUpdatedListener purchasesListener;
    /**
     * Null until connect runs.
     */
    private BillingClient billingClient;

    public BillingClientHelper() {
        this(null);
    }

    public BillingClientHelper(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public void connect(Context context, BillingCallback callback) {
        // Each connect builds a new client with this object as its purchase listener, replacing
        // any earlier one.
        billingClient = BillingClient.newBuilder(context).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Only an OK setup counts as connected; any other code passes Play's debug message
                // to onError.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    callback.onConnectSuccess();
                } else {
                    callback.onError(result.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged and the callback hears nothing.
                Log.w(TAG, "billing service disconnected");
            }
        });
    }

    public void endConnection() {
        // Does nothing before connect.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }

    /**
     * Caches the Play public key from the "google_public_key" setting and keeps it in "QG_Purchase"
     * for the saved purchases to be read back after a restart.
     */
    public void setup(Context context) {
        PayRecordStore.INSTANCE.savePublicKey(context, ConfigReader.getString(context, "google_public_key"));
    }

    /**
     * Starts Play's purchase flow for the current order from the activity, the order id as the
     * purchase's profile id; the order takes the store's price and currency. With no current order
     * nothing starts; a product Play does not have, or a flow that fails to start, reaches the
     * purchase listener as an error.
     */
    public void launchActivity(Activity activity) {
        // The order is read from PaymentManager at call time, so it must be set before this call.
        QGOrderInfo order = PaymentManager.getInstance().getOrderInfo();
        if (order == null) {
            return;
        }
        querySkus(activity, Collections.singletonList(order.getGoodsId()), (success, products, message) -> {
            BillingResult result;
            // An empty list means either no such product or a failed query; both become
            // ITEM_UNAVAILABLE with the goods id and Play's message.
            if (products.isEmpty()) {
                result = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                        .setDebugMessage("no product " + order.getGoodsId() + " " + message).build();
            } else {
                ProductDetails details = products.get(0);
                ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
                if (offer != null) {
                    // Play gives prices in micros, so 1990000 micros becomes 1.99 in Play's
                    // currency code.
                    order.setGooglePrice(offer.getPriceAmountMicros() / 1_000_000.0);
                    order.setGoogleCurrency(offer.getPriceCurrencyCode());
                }
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                        .setObfuscatedProfileId(order.getProductOrderId())
                        .build();
                // Returns at once with whether the flow started; the purchase's outcome arrives
                // later through onPurchasesUpdated.
                result = billingClient.launchBillingFlow(activity, params);
            }
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                // A flow that never started is reported with null purchases, so the listener sees
                // every failure the same way.
                onPurchasesUpdated(result, null);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Every result is logged first, whether or not a listener exists.
        Log.d(TAG, "purchases updated " + result.getResponseCode() + " " + result.getDebugMessage());
        if (purchasesListener != null) {
            purchasesListener.onPurchasesUpdated(result, purchases);
        }
    }

    /**
     * Asks Play for the one-time products in one query and answers (success, products, message);
     * the products are an empty list when the query fails.
     */
    public void querySkus(Context context, List<String> productIds, Function3<? super Boolean, ? super List<ProductDetails>, ? super String, Unit> callback) {
        // All ids go in one request, as one-time products.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String id : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                    .setProductType(BillingClient.ProductType.INAPP).build());
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, details) -> {
                    boolean success = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                    // On failure the details are swapped for an empty list, so callers can read
                    // the products without a null check.
                    callback.invoke(success, success ? details : new ArrayList<>(), result.getDebugMessage());
                });
    }

    /**
     * Asks for each product in a query of its own and answers once all have answered, in the
     * order asked; a product whose query fails is left out, and the answer fails only when every
     * query failed.
     */
    public void querySkusAlt(Context context, List<String> productIds, Function3<? super Boolean, ? super List<ProductDetails>, ? super String, Unit> callback) {
        // An empty list answers at once with success and no products, since no query would ever
        // call back.
        if (productIds.isEmpty()) {
            callback.invoke(true, new ArrayList<>(), "");
            return;
        }
        // The arrays let the lambdas change shared state, and found keeps each answer at its
        // asking index so the order holds.
        ProductDetails[] found = new ProductDetails[productIds.size()];
        int[] waiting = {productIds.size()};
        boolean[] anySuccess = {false};
        for (int i = 0; i < productIds.size(); i++) {
            int index = i;
            querySkus(context, Collections.singletonList(productIds.get(i)), (success, details, message) -> {
                // One successful query is enough for the whole answer to count as success.
                anySuccess[0] |= success;
                if (!details.isEmpty()) {
                    found[index] = details.get(0);
                }
                // Only the last answer to arrive, whatever its index, builds the result, and its
                // message is the one passed on.
                if (--waiting[0] == 0) {
                    List<ProductDetails> all = new ArrayList<>();
                    // Null slots are dropped: asking for a, b and c where b fails answers true
                    // with the details of a and c.
                    for (ProductDetails product : found) {
                        if (product != null) {
                            all.add(product);
                        }
                    }
                    callback.invoke(anySuccess[0], all, message);
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Consumes the purchase so that it can be bought again, and answers (success, error message).
     */
    public void consumePurchase(Context context, Purchase purchase, Function2<? super Boolean, ? super String, Unit> callback) {
        billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (result, token) -> {
                    // Success answers with an empty message, failure with Play's debug message.
                    boolean success = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                    callback.invoke(success, success ? "" : result.getDebugMessage());
                });
    }
}
