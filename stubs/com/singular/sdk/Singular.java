/*
 * Stand-in for the Singular attribution SDK. It keeps its start settings, tracking switches,
 * user id, push token and global properties, and each event or revenue call in sent (the call's
 * name, then its arguments) while tracking is not stopped; nothing goes to Singular's servers.
 * A short link is built locally from the base link and its parameters.
 */
package com.singular.sdk;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Singular {
    public static Context context;
    public static SingularConfig config;
    public static Boolean limitDataSharing;
    public static boolean trackingOptIn;
    public static boolean trackingStopped;
    public static String customUserId;
    public static String fcmDeviceToken;
    public static final Map<String, String> globalProperties = new LinkedHashMap<>();
    public static final List<List<Object>> sent = new ArrayList<>();

    private Singular() {
    }

    /** Starts the SDK; an intent opened through a link resolves it at once to the config's handler. */
    public static void init(Context ctx, SingularConfig singularConfig) {
        context = ctx;
        config = singularConfig;
        Uri link = singularConfig.openIntent == null ? null : singularConfig.openIntent.getData();
        if (link != null && singularConfig.linkHandler != null) {
            // Every link resolves here, at init on the calling thread, and always as not deferred;
            // Singular's SDK can also deliver a deferred link after install, which this stub never
            // does.
            singularConfig.linkHandler.onResolved(new SingularLinkParams(link.toString(),
                    link.isHierarchical() ? link.getQueryParameter("passthrough") : null, false));
        }
    }

    private static void record(Object... call) {
        if (!trackingStopped) {
            sent.add(Arrays.asList(call));
        }
    }

    public static void limitDataSharing(boolean shouldLimit) {
        limitDataSharing = shouldLimit;
    }

    public static void trackingOptIn() {
        trackingOptIn = true;
    }

    public static void stopAllTracking() {
        trackingStopped = true;
    }

    public static void resumeAllTracking() {
        trackingStopped = false;
    }

    public static boolean isAllTrackingStopped() {
        return trackingStopped;
    }

    public static void event(String name) {
        record("event", name);
    }

    public static void event(String name, Object... args) {
        record("event", name, Arrays.asList(args));
    }

    public static void eventJSON(String name, JSONObject args) {
        record("eventJSON", name, args);
    }

    public static void revenue(String currency, double amount) {
        record("revenue", currency, amount);
    }

    public static void revenue(String currency, double amount, Object purchase) {
        record("revenue", currency, amount, purchase);
    }

    public static void revenue(String currency, double amount, String productSKU, String productName,
            String productCategory, int quantity, double price) {
        record("revenue", currency, amount, productSKU, productName, productCategory, quantity, price);
    }

    public static void customRevenue(String eventName, String currency, double amount) {
        record("customRevenue", eventName, currency, amount);
    }

    public static void customRevenue(String eventName, String currency, double amount, Object purchase) {
        record("customRevenue", eventName, currency, amount, purchase);
    }

    public static void customRevenue(String eventName, String currency, double amount, String productSKU,
            String productName, String productCategory, int quantity, double price) {
        record("customRevenue", eventName, currency, amount, productSKU, productName, productCategory, quantity, price);
    }

    /** False, and the old value kept, when the key is set and overrideExisting is false. */
    public static boolean setGlobalProperty(String key, String value, boolean overrideExisting) {
        // There is no cap on the number of keys here, while Singular keeps at most five global
        // properties and refuses more.
        if (!overrideExisting && globalProperties.containsKey(key)) {
            return false;
        }
        globalProperties.put(key, value);
        return true;
    }

    public static void unsetGlobalProperty(String key) {
        globalProperties.remove(key);
    }

    public static void clearGlobalProperties() {
        globalProperties.clear();
    }

    public static void setCustomUserId(String id) {
        customUserId = id;
    }

    public static void unsetCustomUserId() {
        customUserId = null;
    }

    public static void setFCMDeviceToken(String token) {
        fcmDeviceToken = token;
    }

    /**
     * Answers the handler with the base link carrying the referrer and every parameter as query
     * values, or with an error when the base link is not an http(s) link.
     */
    public static void createReferrerShortLink(String baseLink, String referrerName, String referrerId,
            JSONObject params, ShortLinkHandler handler) {
        // The handler is answered on the calling thread before this returns, unlike Singular,
        // which asks its servers for the short link and answers later.
        Uri base = Uri.parse(baseLink);
        if (!"http".equals(base.getScheme()) && !"https".equals(base.getScheme())) {
            handler.onError("invalid base link: " + baseLink);
            return;
        }
        Uri.Builder link = base.buildUpon()
                .appendQueryParameter("referrer_name", referrerName)
                .appendQueryParameter("referrer_id", referrerId);
        for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            link.appendQueryParameter(key, String.valueOf(params.opt(key)));
        }
        handler.onSuccess(link.build().toString());
    }
}
