/*
 * Robolectric tests of PaymentManager against a BillingClient whose catalogue, service
 * availability, purchase approval and connection count each test sets. They cover the product
 * queries, the pay flow through GoogleBillingV5Activity and the singleOrderFinish event, checking
 * what ends up under the QG_Purchase and QG_PayRecord files of AgreementStore. A paid order is
 * first saved as a purchase keyed by order id; on finish it is consumed, recorded with price and
 * currency, and removed. An order that cannot be consumed keeps its saved purchase but still
 * counts as finished.
 */
package com.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.bean.StoreSku;
import com.torrora.android.sdk.pay.google.activity.GoogleBillingV5Activity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {
    private final PaymentManager payments = PaymentManager.getInstance();
    /**
     * "none" is not in the catalogue, so every answer holds gold and gem only, in the order asked.
     */
    private final List<String> ids = Arrays.asList("gold", "none", "gem");
    private Context app;
    private Activity game;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SDKImpl.getInstance().setContext(app);
        // reset clears BillingClient's static state from earlier tests. Prices are in micros, so
        // 990_000 is 0.99 USD and 4_500_000 is 4.50 EUR.
        BillingClient.reset();
        BillingClient.putProduct("gem", "Gems", "100 gems", 990_000L, "USD");
        BillingClient.putProduct("gold", "Gold", "A bag of gold", 4_500_000L, "EUR");
        // Starts each test with no public key held in memory, so it has to come from meta-data or
        // QG_Purchase.
        PayRecordStore.INSTANCE.setPublicKey(null);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs everything queued on the main looper, so asynchronous answers arrive before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets Billing_Enable as the host app's meta-data does and makes AppConfig read it again. */
    private static void setBillingEnabled(boolean enabled) throws Exception {
        testsupport.Sdk.metaData().putString("Billing_Enable", String.valueOf(enabled));
        // Nulls the cached AppConfig instance so the changed Billing_Enable is read again.
        Field config = AppConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
    }

    private QGOrderInfo order(String orderId, String goodsId) {
        QGOrderInfo order = new QGOrderInfo();
        order.setProductOrderId(orderId);
        order.setGoodsId(goodsId);
        order.setOrderSubject("subject " + goodsId);
        order.setAmount(7);
        order.setSuggestCurrency("CNY");
        return order;
    }

    /** pay, then the purchase screen it opens for the game's result runs until it closes */
    private GoogleBillingV5Activity pay(QGOrderInfo order) {
        // pay must start the purchase screen for a result with REQUEST_CODE. The screen is built
        // from that intent and must already be finishing once the looper idles.
        payments.pay(game, order, new QGRoleInfo());
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(GoogleBillingV5Activity.REQUEST_CODE, started.requestCode);
        GoogleBillingV5Activity screen = Robolectric.buildActivity(GoogleBillingV5Activity.class, started.intent).setup().get();
        idle();
        assertTrue(screen.isFinishing());
        return screen;
    }

    private String saved(String file, String key) {
        return AgreementStore.getString(app, file, key, "");
    }

    private void finishOrder(String orderId) {
        // Sends the order-finished event with an orderId map; the idle lets the asynchronous
        // consume complete before checks.
        payments.onEvent("singleOrderFinish", game, Collections.singletonMap("orderId", orderId));
        idle();
    }

    private static List<String> productIds(List<ProductDetails> products) {
        List<String> found = new ArrayList<>();
        for (ProductDetails product : products) {
            found.add(product.getProductId());
        }
        return found;
    }

    @Test
    public void everyQueryAnswersTheCatalogueProductsAskedForInOrder() {
        List<List<ProductDetails>> answers = new ArrayList<>();
        List<StoreSku> skus = new ArrayList<>();
        payments.queryGoogleSku(ids, answers::add);
        payments.queryGoogleSkuV5(ids, answers::add);
        payments.queryGoogleSkuV5Async(ids, answers::add);
        // queryStoreSku turns the same details into StoreSku objects, added flat into skus.
        payments.queryStoreSku(game, ids, skus::addAll);
        idle();
        assertEquals(3, answers.size());
        for (List<ProductDetails> answer : answers) {
            assertEquals(Arrays.asList("gold", "gem"), productIds(answer));
        }
        assertEquals(2, skus.size());
        StoreSku gem = skus.get(1);
        assertEquals("gem", gem.getProductId());
        assertEquals("Gems", gem.getProductName());
        // 990_000 micros in USD comes out as "$0.99", with the micros also kept unchanged.
        assertEquals("$0.99", gem.getPrice());
        assertEquals("USD", gem.getCurrency());
        assertEquals(990_000L, gem.getMicrosPrice());
        assertEquals("EUR", skus.get(0).getCurrency());
    }

    @Test
    public void aFailedConnectionAnswersEmptyListsAndClosesThePurchaseScreen() {
        // With the service unavailable, each of the four queries still answers once, with an empty
        // list.
        BillingClient.setServiceAvailable(false);
        List<List<?>> answers = new ArrayList<>();
        payments.queryGoogleSku(ids, answers::add);
        payments.queryGoogleSkuV5(ids, answers::add);
        payments.queryGoogleSkuV5Async(ids, answers::add);
        payments.queryStoreSku(game, ids, answers::add);
        idle();
        assertEquals(4, answers.size());
        for (List<?> answer : answers) {
            assertTrue(answer.isEmpty());
        }
        // pay still ends with the screen finishing, and no purchase is saved for o-down.
        pay(order("o-down", "gem"));
        assertEquals("", saved("QG_Purchase", "o-down"));
    }

    @Test
    public void disabledBillingAnswersNothingAndTellsThePlayer() throws Exception {
        setBillingEnabled(false);
        try {
            List<Object> answers = new ArrayList<>();
            payments.queryGoogleSku(ids, answers::add);
            payments.queryGoogleSkuV5(ids, answers::add);
            payments.queryGoogleSkuV5Async(ids, answers::add);
            payments.queryStoreSku(game, ids, answers::add);
            // Taken before connectBilling so the check below shows that no connection was opened
            // while billing is off.
            int connections = BillingClient.connectionCount();
            payments.connectBilling(app);
            payments.pay(game, order("o-off", "gem"), new QGRoleInfo());
            idle();
            assertTrue(answers.isEmpty());
            assertEquals(connections, BillingClient.connectionCount());
            assertNull(shadowOf(game).getNextStartedActivity());
            // pay starts no screen and instead shows this toast.
            assertEquals("not found google billing sdk", ShadowToast.getTextOfLatestToast());
        } finally {
            // Meta-data is shared, so billing is enabled again even if an assertion failed.
            setBillingEnabled(true);
        }
    }

    @Test
    public void anUnpaidOrderSavesNoPurchaseAndIsFinishedAtOnce() {
        QGOrderInfo order = order("o-1", "gem");
        GoogleBillingV5Activity screen = pay(order);
        // No purchase was approved, so the screen returns RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // The order stays current and can be found by id, though nothing is saved for it, until
        // the finish event marks it finished.
        assertEquals(order, payments.getOrderInfo());
        assertEquals(order, payments.findOrderInfo("o-1"));
        assertEquals("", saved("QG_Purchase", "o-1"));
        assertFalse(PurchaseHelper.INSTANCE.isOrderFinished("o-1"));
        finishOrder("o-1");
        assertTrue(PurchaseHelper.INSTANCE.isOrderFinished("o-1"));
    }

    @Test
    public void aPaidOrderIsSavedThenConsumedRecordedAndRemoved() throws Exception {
        // With a public key in meta-data and an approved purchase, pay succeeds and the key is
        // also saved under public_key in QG_Purchase.
        testsupport.Sdk.metaData().putString("google_public_key", "play-key");
        BillingClient.approveNextPurchase();
        GoogleBillingV5Activity screen = pay(order("o-2", "gem"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject purchase = new JSONObject(saved("QG_Purchase", "o-2"));
        assertEquals("o-2", purchase.getString("obfuscatedProfileId"));
        assertEquals("gem", purchase.getJSONArray("productIds").getString(0));
        assertEquals("play-key", saved("QG_Purchase", "public_key"));

        PayRecordStore.INSTANCE.setPublicKey(null); // as after a restart: read back from "public_key"
        finishOrder("o-2");
        // After finish the purchase entry is gone, and a pay record holds price 0.99 from 990_000
        // micros, USD, gem and the same purchaseToken; the order can no longer be found.
        assertEquals("", saved("QG_Purchase", "o-2"));
        JSONObject record = new JSONObject(saved("QG_PayRecord", "o-2"));
        assertEquals(0.99, record.getDouble("price"), 1e-9);
        assertEquals("USD", record.getString("currency"));
        assertEquals("gem", record.getString("goodsId"));
        assertEquals(purchase.getString("purchaseToken"), record.getString("purchaseToken"));
        assertNull(payments.findOrderInfo("o-2"));
    }

    @Test
    public void aPurchaseThatCannotBeConsumedIsKeptAndItsOrderFinished() throws Exception {
        // A purchase whose token BillingClient does not own, saved under three order ids to try
        // three ways finishing can fail.
        String unknown = new JSONObject().put("productIds", new org.json.JSONArray().put("gem"))
                .put("purchaseToken", "not-owned").put("obfuscatedProfileId", "o-3").toString();
        PurchaseHelper.INSTANCE.savePurchase("o-3", unknown);
        PurchaseHelper.INSTANCE.savePurchase("o-4", unknown);
        PurchaseHelper.INSTANCE.savePurchase("o-5", unknown);
        int connections = BillingClient.connectionCount();
        finishOrder("o-3"); // no public key: nothing to rebuild the purchase with
        // No consume is tried without a key, so the connection count is unchanged.
        assertEquals(connections, BillingClient.connectionCount());

        AgreementStore.put(app, "QG_Purchase", "public_key", "play-key");
        finishOrder("o-4"); // the store does not own it
        BillingClient.setServiceAvailable(false);
        finishOrder("o-5"); // no connection
        // All three orders count as finished yet keep their saved purchase unchanged, and o-3 gets
        // no pay record.
        for (String orderId : Arrays.asList("o-3", "o-4", "o-5")) {
            assertTrue(PurchaseHelper.INSTANCE.isOrderFinished(orderId));
            assertEquals(unknown, saved("QG_Purchase", orderId));
        }
        assertEquals("", saved("QG_PayRecord", "o-3"));
    }

    @Test
    public void onStartPreparesBillingOnceAndConnectBillingSetsUp() {
        int connections = BillingClient.connectionCount();
        payments.onEvent("onStart", game, null);
        payments.onEvent("onStart", game, null);
        idle();
        // Two onStart events open only one connection.
        assertEquals(connections + 1, BillingClient.connectionCount());

        testsupport.Sdk.metaData().putString("google_public_key", "play-key");
        // Opens a second connection and carries google_public_key into both PayRecordStore and
        // QG_Purchase.
        payments.connectBilling(app);
        idle();
        assertEquals(connections + 2, BillingClient.connectionCount());
        assertEquals("play-key", PayRecordStore.INSTANCE.getPublicKey());
        assertEquals("play-key", saved("QG_Purchase", "public_key"));
    }
}
