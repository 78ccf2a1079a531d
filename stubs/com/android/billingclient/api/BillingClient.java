/*
 * Stand-in for Play Billing's BillingClient, with the Play store behind it kept in this process:
 * a catalogue of one-time products that the test or example fills (putProduct), the purchases
 * the player owns until they are consumed, and a purchase flow that answers "user cancelled"
 * unless the caller's own approveNextPurchase lets the next one be paid. Every answer comes
 * later on the main thread, as from the real service. setServiceAvailable(false) makes
 * connections fail.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingClient {
    private static final Map<String, ProductDetails> catalogue = Collections.synchronizedMap(new LinkedHashMap<>());
    /** purchase token -> purchase JSON, for purchases not consumed yet */
    private static final Map<String, String> owned = Collections.synchronizedMap(new LinkedHashMap<>());
    private static volatile boolean serviceAvailable = true;
    private static volatile boolean approveNext;
    private static volatile int connections;
    private static int purchaseCount;

    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesListener) {
        this.context = context.getApplicationContext();
        this.purchasesListener = purchasesListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Adds or replaces a product of the store's catalogue. */
    public static void putProduct(String productId, String title, String description, long priceMicros, String currencyCode) {
        catalogue.put(productId, new ProductDetails(productId, title, description, priceMicros, currencyCode));
    }

    /** The next purchase flow is paid instead of cancelled. */
    public static void approveNextPurchase() {
        approveNext = true;
    }

    public static void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    /** How many connections have been started in this process. */
    public static int connectionCount() {
        return connections;
    }

    /** An empty store: no products, no owned purchases, nothing approved, the service up. */
    public static void reset() {
        catalogue.clear();
        owned.clear();
        serviceAvailable = true;
        approveNext = false;
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public void startConnection(BillingClientStateListener listener) {
        connections++;
        boolean available = serviceAvailable;
        main.post(() -> {
            ready = available;
            listener.onBillingSetupFinished(available ? result(BillingResponseCode.OK, "")
                    : result(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device."));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /** Answers the catalogue's products among those asked, in the order asked. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails details = catalogue.get(product.productId);
            if (details != null) {
                found.add(details);
            }
        }
        if (ready) {
            main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
        } else {
            main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>()));
        }
    }

    /**
     * Shows the purchase flow for the first product. The player cancels it, unless
     * approveNextPurchase was called: then the store makes a purchase of the product carrying the
     * flow's profile id, keeps it as owned and hands it to the client's listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // The activity argument is ignored here; in Play Billing it hosts the purchase screen
        // shown to the player.
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        if (params.productDetailsParams.isEmpty() || !catalogue.containsKey(params.productDetailsParams.get(0).productDetails.getProductId())) {
            return result(BillingResponseCode.ITEM_UNAVAILABLE, "Item unavailable");
        }
        String productId = params.productDetailsParams.get(0).productDetails.getProductId();
        // Unlike the Play store, which answers ITEM_ALREADY_OWNED when an unconsumed one-time
        // product is bought again, this stub lets a product be bought again while an earlier
        // purchase of it is still owned.
        boolean paid = approveNext;
        approveNext = false;
        if (!paid) {
            main.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null));
            return result(BillingResponseCode.OK, "");
        }
        try {
            int number = ++purchaseCount;
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.0000-0000-0000-" + number)
                    .put("packageName", context.getPackageName())
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "token-" + number + "-" + System.nanoTime())
                    .put("quantity", 1)
                    .put("acknowledged", false);
            if (params.obfuscatedProfileId != null) {
                json.put("obfuscatedProfileId", params.obfuscatedProfileId);
            }
            String text = json.toString();
            Purchase purchase = new Purchase(text, sign(text));
            owned.put(purchase.getPurchaseToken(), text);
            main.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        } catch (JSONException e) {
            return result(BillingResponseCode.ERROR, e.getMessage());
        }
        return result(BillingResponseCode.OK, "");
    }

    /** The store's signature: here a digest of the purchase JSON. */
    private static String sign(String text) {
        try {
            // Play signs purchase data with RSA using the app's licensing key. This stub's Base64
            // SHA-256 digest will not verify against the app's public key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Consumes an owned purchase; a token the player does not own answers ITEM_NOT_OWNED. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        BillingResult answer;
        if (!ready) {
            answer = result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        } else if (owned.remove(params.purchaseToken) != null) {
            answer = result(BillingResponseCode.OK, "");
        } else {
            answer = result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        }
        main.post(() -> listener.onConsumeResponse(answer, params.purchaseToken));
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }
}
