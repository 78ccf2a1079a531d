/*
 * A singleton keeps the key in a volatile field, so a value set on one thread is seen on the
 * others. savePublicKey also writes the key to storage, while setPublicKey changes only memory.
 * recordPayInfo is static; it builds a JSON record from the extra map plus the purchase fields,
 * logs it and stores its text.
 */
package com.account.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.torrora.android.sdk.SDKImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The Play public key (cached here, kept in "QG_Purchase" under "public_key") and the record of
 * each paid order, kept in "QG_PayRecord" under the game's order id.
 */
public final class PayRecordStore {
    public static final PayRecordStore INSTANCE = new PayRecordStore();

    /**
     * Null until it is set or saved; getPublicKey does not read storage.
     */
    private volatile String publicKey;

    private PayRecordStore() {
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /** An empty key changes nothing. */
    public void savePublicKey(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            publicKey = key;
            AgreementStore.put(context, "QG_Purchase", "public_key", key);
        }
    }

    /**
     * Records what was paid for the game's order: price and currency, the product and its name,
     * the SDK order id the purchase carried, the Play order id and token, and the extra values.
     */
    public static void recordPayInfo(double price, String payOrderId, String obfuscateId, String goodsId, String orderSubject,
                                     String currency, Purchase purchase, Map<String, ?> extra) {
        try {
            // The fixed fields are put after the extra map's entries, so an extra key such as
            // "price" is overwritten by the real price.
            JSONObject record = new JSONObject(extra)
                    .put("price", price)
                    .put("currency", currency)
                    .put("goodsId", goodsId)
                    .put("orderSubject", orderSubject)
                    .put("qkOrderId", obfuscateId)
                    .put("googleOrderId", purchase.getOrderId())
                    .put("purchaseToken", purchase.getPurchaseToken());
            Log.d("GSPayRecord", "pay " + payOrderId + " " + record);
            AgreementStore.put(SDKImpl.getInstance().getContext(), "QG_PayRecord", payOrderId, record.toString());
        } catch (JSONException e) {
            Log.e("GSPayRecord", "record " + payOrderId + ": " + e.getMessage());
        }
    }
}
