/*
 * Wraps the static Singular SDK behind a singleton. init reads the SDK key and secret through
 * ConfigReader and returns early when either is empty; otherwise it registers a link listener for
 * the launching intent and starts the SDK. Each other method rejects null reference arguments
 * through Intrinsics and then forwards to the matching Singular call, without checking whether
 * init ran or succeeded.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.singular.sdk.ShortLinkHandler;
import com.singular.sdk.Singular;
import com.singular.sdk.SingularConfig;
import com.singular.sdk.SingularLinkParams;

import org.json.JSONObject;

public final class SingularTracker {

    public static final SingularTracker INSTANCE = new SingularTracker();

    private SingularTracker() {
    }

    static final void inspectLinkParams(SingularLinkParams sll) {
        sll.getDeeplink();
        sll.getPassthrough();
        sll.isDeferred();
    }

    public final void init(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String apiKey = ConfigReader.getString(activity, "Singular_SDK_KEY");
        String secret = ConfigReader.getString(activity, "Singular_SDK_SECRET");
        // TextUtils.isEmpty treats null and "" alike, so a missing key or secret silently skips
        // initialization with no log.
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(secret)) {
            return;
        }
        SingularConfig config = new SingularConfig(apiKey, secret);
        // Links carried by the activity's launch intent are given to SingularLinkListener before
        // the SDK starts.
        config.withSingularLink(activity.getIntent(), new SingularLinkListener());
        Log.d("GSSingular", "init");
        Singular.init(activity, config);
    }

    public final void limitDataSharing(boolean shouldLimit) {
        // Passing true asks Singular to limit data sharing and false lifts the limit; the value is
        // forwarded unchanged.
        Singular.limitDataSharing(shouldLimit);
    }

    public final void trackingOptIn() {
        Singular.trackingOptIn();
    }

    /**
     * stopAllTracking and resumeAllTracking toggle the state that isAllTrackingStopped reports
     * back from Singular.
     */
    public final void stopAllTracking() {
        Singular.stopAllTracking();
    }

    public final void resumeAllTracking() {
        Singular.resumeAllTracking();
    }

    public final boolean isAllTrackingStopped() {
        return Singular.isAllTrackingStopped();
    }

    public final void trackEvent(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Singular.event(name);
    }

    public final void trackRevenue(String currency, double amount) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        Singular.revenue(currency, amount);
    }

    /**
     * The purchase is passed as a plain Object; it is only checked for null here, not for its
     * type.
     */
    public final void trackRevenueWithPurchase(String currency, double amount, Object purchase) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        Singular.revenue(currency, amount, purchase);
    }

    /**
     * amount is forwarded as given and is not computed from quantity times price; for example,
     * quantity 2 at price 1.5 may still be sent with any amount.
     */
    public final void trackProductRevenue(String currency, double amount, String productSKU, String productName, String productCategory, int quantity, double price) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(productSKU, "productSKU");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(productCategory, "productCategory");
        Singular.revenue(currency, amount, productSKU, productName, productCategory, quantity, price);
    }

    /**
     * customName becomes the revenue event's name, in place of Singular's default revenue event.
     */
    public final void trackCustomRevenue(String customName, String currency, double amount) {
        Intrinsics.checkNotNullParameter(customName, "customName");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Singular.customRevenue(customName, currency, amount);
    }

    public final void trackCustomRevenueWithPurchase(String eventName, String currency, double amount, Object purchase) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(purchase, "purchase");
        Singular.customRevenue(eventName, currency, amount, purchase);
    }

    /**
     * As in trackProductRevenue, amount, quantity and price are forwarded independently, under the
     * custom event name.
     */
    public final void trackCustomProductRevenue(String customName, String currency, double amount, String productSKU, String productName, String productCategory, int quantity, double price) {
        Intrinsics.checkNotNullParameter(customName, "customName");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(productSKU, "productSKU");
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(productCategory, "productCategory");
        Singular.customRevenue(customName, currency, amount, productSKU, productName, productCategory, quantity, price);
    }

    /**
     * Returns Singular's boolean result; overrideExisting decides whether an existing value under
     * the same key is replaced.
     */
    public final boolean setGlobalProperty(String key, String value, boolean overrideExisting) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        return Singular.setGlobalProperty(key, value, overrideExisting);
    }

    public final void unsetGlobalProperty(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Singular.unsetGlobalProperty(key);
    }

    public final void clearGlobalProperties() {
        Singular.clearGlobalProperties();
    }

    /**
     * The id stays attached in Singular until unsetCustomUserId is called.
     */
    public final void setCustomUserId(String customUserId) {
        Intrinsics.checkNotNullParameter(customUserId, "customUserId");
        Singular.setCustomUserId(customUserId);
    }

    public final void unsetCustomUserId() {
        Singular.unsetCustomUserId();
    }

    /**
     * The token is forwarded as given; an empty string passes the null check.
     */
    public final void setFCMDeviceToken(String fcmDeviceToken) {
        Intrinsics.checkNotNullParameter(fcmDeviceToken, "fcmDeviceToken");
        Singular.setFCMDeviceToken(fcmDeviceToken);
    }

    public final void trackEventJson(String name, JSONObject json) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(json, "json");
        Singular.eventJSON(name, json);
    }

    /**
     * Only the varargs array itself is checked for null, so individual elements may be null; the
     * array is forwarded as a whole.
     */
    public final void trackEventWithArgs(String name, Object... args) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(args, "args");
        Singular.event(name, args);
    }

    /**
     * Singular takes baseLink, referrerName, referrerId, params and handler, in a different order
     * from this method. handler may be null, because ShortLinkForwarder drops the result when it
     * has none.
     */
    public final void createReferrerShortLink(JSONObject params, String baseLink, String referrerName, String referrerId, ShortLinkHandler handler) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(baseLink, "baseLink");
        Intrinsics.checkNotNullParameter(referrerName, "referrerName");
        Intrinsics.checkNotNullParameter(referrerId, "referrerId");
        ShortLinkForwarder forwarder = new ShortLinkForwarder(handler);
        Singular.createReferrerShortLink(baseLink, referrerName, referrerId, params, forwarder);
    }
}
