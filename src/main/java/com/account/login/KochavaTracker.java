/*
 * Thin wrapper over the Kochava tracker SDK, and init must run first. It checks that the SDK class
 * is on the classpath, reads the app GUID and debug flag from ConfigReader, starts the tracker and
 * sets the static initialized flag. Until then, and for good if the class is missing or the GUID
 * is empty, every tracking method silently does nothing. The other methods map registration,
 * login, purchase and generic events onto Kochava events or identity links.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.kochava.tracker.Tracker;
import com.kochava.tracker.events.Event;
import com.kochava.tracker.events.EventApi;
import com.kochava.tracker.events.EventType;
import com.kochava.tracker.events.EventTypeApi;
import com.kochava.tracker.events.Events;
import com.kochava.tracker.log.LogLevel;

import java.util.Map;

public final class KochavaTracker {
    public static final KochavaTracker INSTANCE = new KochavaTracker();
    /**
     * Set only by a successful init and never reset afterwards.
     */
    private static boolean initialized;

    private KochavaTracker() {
    }

    /**
     * Sends a registration-complete event named register_success, with uid and userName as custom
     * string values.
     */
    public void trackRegistration(String uid, String userName, String openType) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(openType, "openType");
        if (initialized) {
            Event.buildWithEventType(EventType.REGISTRATION_COMPLETE)
                    .setName("register_success")
                    .setCustomStringValue("uid", uid)
                    .setCustomStringValue("userName", userName)
                    .send();
        }
    }

    /**
     * Sends no event; it registers uid and userName as the identity links User ID and Login
     * instead.
     */
    public void trackLogin(String uid, String userName, String openType) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(openType, "openType");
        if (initialized) {
            Log.d("GSKochava", "loginSuccess");
            Tracker.getInstance().registerIdentityLink("User ID", uid);
            Tracker.getInstance().registerIdentityLink("Login", userName);
        }
    }

    /**
     * The event always carries price, goodsName and currency. A receipt that is a billing Purchase
     * also attaches its original JSON and signature as a Google Play receipt. Any other receipt
     * type, or a null receipt, sends the event without one.
     */
    public void trackPurchase(String gameOrderNo, String qkOrderNo, String goodsId, String goodsName, double price, String currency, Object receipt) {
        Intrinsics.checkNotNullParameter(gameOrderNo, "gameOrderNo");
        Intrinsics.checkNotNullParameter(qkOrderNo, "qkOrderNo");
        Intrinsics.checkNotNullParameter(goodsId, "goodsId");
        Intrinsics.checkNotNullParameter(goodsName, "goodsName");
        Intrinsics.checkNotNullParameter(currency, "currency");
        if (initialized) {
            Log.d("GSKochava", "paySuccess");
            if (receipt != null) {
                EventApi purchaseEvent = Event.buildWithEventType(EventType.PURCHASE);
                if (receipt instanceof Purchase) {
                    Purchase purchase = (Purchase) receipt;
                    purchaseEvent = purchaseEvent.setPrice(price).setName(goodsName).setCurrency(currency).setGooglePlayReceipt(purchase.getOriginalJson(), purchase.getSignature());
                } else {
                    purchaseEvent.setPrice(price).setName(goodsName).setCurrency(currency);
                }
                purchaseEvent.send();
                return;
            }
            Event.buildWithEventType(EventType.PURCHASE).setPrice(price).setName(goodsName).setCurrency(currency).send();
        }
    }

    /**
     * Class.forName guards against the SDK being absent. If the class is missing, the exception is
     * swallowed, nothing is logged and initialized stays false. An empty or missing GUID logs
     * app_guid is empty and also leaves initialized false. The tracker is started with the
     * application context rather than the given one.
     */
    public final void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Class.forName("com.kochava.tracker.Tracker");
            String appGuid = ConfigReader.getString(context, "kochava_app_guid");
            String message = "init";
            if (TextUtils.isEmpty(appGuid)) {
                message = "app_guid is empty";
            } else {
                // A true kochava_debug selects TRACE logging; anything else uses INFO.
                if (ConfigReader.getBoolean(context, "kochava_debug")) {
                    Tracker.getInstance().setLogLevel(LogLevel.TRACE);
                } else {
                    Tracker.getInstance().setLogLevel(LogLevel.INFO);
                }
                Tracker.getInstance().startWithAppGuid(context.getApplicationContext(), appGuid);
                initialized = true;
            }
            Log.d("GSKochava", message);
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Builds an event of the given type and names it when name is non-null. Params are copied by
     * runtime type: String, Boolean and Double become custom string, bool and number values, and
     * every other type is dropped. For example, {level=5} as an Integer sends no level value,
     * while {level=5.0} sends 5.0. Null params sends the event with no custom values.
     */
    public final void trackEvent(EventTypeApi eventType, String name, Map<String, ? extends Object> params) {
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        if (initialized) {
            Log.d("GSKochava", "track1 " + eventType);
            EventApi event = Event.buildWithEventType(eventType);
            if (name != null) {
                event.setName(name);
            }
            if (params != null) {
                for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        event.setCustomStringValue(key, (String) value);
                    } else if (value instanceof Boolean) {
                        event.setCustomBoolValue(key, ((Boolean) value).booleanValue());
                    } else if (value instanceof Double) {
                        event.setCustomNumberValue(key, ((Number) value).doubleValue());
                    }
                }
            }
            event.send();
        }
    }

    /**
     * A null name is ignored; otherwise the name is sent as a bare event with no data.
     */
    public final void trackSimpleEvent(String name) {
        if (initialized && name != null) {
            Log.d("GSKochava", "track2 " + name);
            Events.getInstance().send(name);
        }
    }

    /**
     * params is passed through as one string without parsing, and a null name skips sending.
     */
    public final void trackEventWithParams(String name, String params) {
        Intrinsics.checkNotNullParameter(params, "params");
        if (initialized && name != null) {
            Log.d("GSKochava", "track3 " + name);
            Events.getInstance().sendWithString(name, params);
        }
    }

    /**
     * Uses the same parameter mapping as trackEvent, but builds the event from a custom name
     * rather than a type. The log line is written before the null check, so a null name logs
     * track4 null and sends nothing.
     */
    public final void trackCustomEvent(String name, Map<String, ? extends Object> params) {
        if (initialized) {
            Log.d("GSKochava", "track4 " + name);
            if (name != null) {
                EventApi event = Event.buildWithEventName(name);
                if (params != null) {
                    for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        if (value instanceof String) {
                            event.setCustomStringValue(key, (String) value);
                        } else if (value instanceof Boolean) {
                            event.setCustomBoolValue(key, ((Boolean) value).booleanValue());
                        } else if (value instanceof Double) {
                            event.setCustomNumberValue(key, ((Number) value).doubleValue());
                        }
                    }
                }
                event.send();
            }
        }
    }
}
