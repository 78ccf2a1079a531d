/*
 * Singleton entry point for billing that gates its work on AppConfig's billingEnabled flag. For
 * most requests it builds a fresh BillingClientHelper, connects it, and passes a callback that
 * continues the work once connected: launching the activity flow, running setup or querying SKUs.
 * The plain SKU query goes through SkuDetailsFetcher instead. Every query uses the SDK's global
 * context rather than a caller-supplied one. When billing is disabled, the queries return without
 * ever calling the listener.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.listener.QueryGoogleSkuListener;
import com.torrora.android.sdk.listener.QueryGoogleSkuV5Listener;
import com.torrora.android.sdk.pay.google.activity.GoogleBillingV5Activity;

import java.util.List;

public final class BillingManager {
    public static final BillingManager INSTANCE = new BillingManager();
    /**
     * Static one-shot flag, read and written through this; initBillingActivity clears it after its
     * first call.
     */
    private static boolean firstInit = true;

    private BillingManager() {
    }

    /**
     * Connects at most once per process. The flag is cleared even when activity is null, so a
     * first call with null means no later call can connect. Unlike the other entry points, this
     * one does not check billingEnabled.
     */
    public final void initBillingActivity(Activity activity) {
        if (this.firstInit) {
            if (activity != null) {
                try {
                    // never taken; only makes the checked catch below legal
                    if (false) {
                        throw (ClassNotFoundException) null;
                    }
                    BillingClientHelper client = new BillingClientHelper();
                    client.connect(activity, new BillingActivityCallback(client, activity));
                } catch (ClassNotFoundException e) {
                }
            }
            this.firstInit = false;
        }
    }

    public final void querySkuDetails(List<String> list, QueryGoogleSkuListener queryGoogleSkuListener) {
        Intrinsics.checkNotNullParameter(list, "goodsIds");
        Intrinsics.checkNotNullParameter(queryGoogleSkuListener, "listener");
        if (!AppConfig.getInstance().billingEnabled) {
            return;
        }
        SkuDetailsFetcher fetcher = SkuDetailsFetcher.INSTANCE;
        Context context = SDKImpl.getInstance().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        fetcher.fetch(context, list, new SkuQueryCallback(queryGoogleSkuListener));
    }

    /**
     * With billing disabled the user gets a toast instead of the billing screen.
     */
    public final void openBillingActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (AppConfig.getInstance().billingEnabled) {
            GoogleBillingV5Activity.Launcher.start(activity);
        } else {
            ToastHelper.INSTANCE.show(activity, "not found google billing sdk");
        }
    }

    /**
     * Every call creates and connects a new helper, and synchronization only serializes these
     * calls. A null context or disabled billing makes it a no-op.
     */
    public final synchronized void initBilling(Context context) {
        if (AppConfig.getInstance().billingEnabled && context != null) {
            BillingClientHelper client = new BillingClientHelper();
            client.connect(context, new BillingInitCallback(client, context));
        }
    }

    public final void querySkuDetailsV5(List<String> list, QueryGoogleSkuV5Listener queryGoogleSkuV5Listener) {
        Intrinsics.checkNotNullParameter(list, "goodsIds");
        Intrinsics.checkNotNullParameter(queryGoogleSkuV5Listener, "listener");
        if (!AppConfig.getInstance().billingEnabled) {
            return;
        }
        BillingClientHelper client = new BillingClientHelper();
        Context context = SDKImpl.getInstance().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The helper is handed to its own callback so the query runs on the same client that was
        // just connected.
        client.connect(context, new SkuQueryV5Callback(queryGoogleSkuV5Listener, client, list));
    }

    public final void querySkuDetailsV5Alt(List<String> list, QueryGoogleSkuV5Listener queryGoogleSkuV5Listener) {
        Intrinsics.checkNotNullParameter(list, "goodsIds");
        Intrinsics.checkNotNullParameter(queryGoogleSkuV5Listener, "listener");
        if (!AppConfig.getInstance().billingEnabled) {
            return;
        }
        BillingClientHelper client = new BillingClientHelper();
        Context context = SDKImpl.getInstance().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // Same flow as querySkuDetailsV5, except the callback queries through querySkusAlt.
        client.connect(context, new SkuQueryV5AltCallback(queryGoogleSkuV5Listener, client, list));
    }
}
