/*
 * Stand-in for the SolarEngine analytics SDK. It keeps its start settings, the visitor and
 * account ids, channel, user and super properties, and every event tracked (in tracked, in
 * order); nothing goes to SolarEngine's servers.
 */
package com.reyun.solar.engine;

import android.content.Context;

import com.reyun.solar.engine.infos.SEBaseFirstEventModel;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEOrderEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.tracker.SEUserDeleteType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class SolarEngineManager {
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    public Context context;
    public String appKey;
    public SolarEngineConfig config;
    public boolean initialized;
    public String channel;
    public SEUserDeleteType deleted;
    private String distinctId = "";
    private String accountId = "";
    public JSONObject userProperties = new JSONObject();
    public final Map<String, String> superProperties = new LinkedHashMap<>();
    public final List<Object> tracked = new ArrayList<>();
    private final Set<String> startedEvents = new HashSet<>();

    private SolarEngineManager() {
    }

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the key and gives this install its visitor id. */
    public void preInit(Context ctx, String key) {
        context = ctx;
        appKey = key;
        if (distinctId.isEmpty()) {
            distinctId = UUID.randomUUID().toString();
        }
    }

    /** Answers 0 when an app key is given, else 1. */
    public void initialize(Context ctx, String key, SolarEngineConfig engineConfig, OnInitializationCallback callback) {
        preInit(ctx, key);
        config = engineConfig;
        initialized = key != null && !key.isEmpty();
        callback.onInitializationCompleted(initialized ? 0 : 1);
    }

    public String getDistinctId() {
        return distinctId;
    }

    public String getAccountID() {
        return accountId;
    }

    public void login(String accountID) {
        accountId = accountID;
    }

    public void logout() {
        accountId = "";
    }

    public void setChannel(String value) {
        channel = value;
    }

    /** Sets only the properties not set yet. */
    public void userInit(JSONObject properties) {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!userProperties.has(key)) {
                put(key, properties.opt(key));
            }
        }
    }

    public void userUpdate(JSONObject properties) {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(key, properties.opt(key));
        }
    }

    /** Adds each number to the property's current number (0 when unset). */
    public void userAdd(JSONObject properties) {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            put(key, userProperties.optDouble(key, 0) + properties.optDouble(key, 0));
        }
    }

    /** Appends each value (or each element of an array value) to the property's list. */
    public void userAppend(JSONObject properties) {
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONArray list = userProperties.optJSONArray(key);
            if (list == null) {
                list = new JSONArray();
            }
            Object value = properties.opt(key);
            if (value instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) value).length(); i++) {
                    list.put(((JSONArray) value).opt(i));
                }
            } else {
                list.put(value);
            }
            put(key, list);
        }
    }

    public void userUnset(String... keys) {
        for (String key : keys) {
            userProperties.remove(key);
        }
    }

    public void userDelete(SEUserDeleteType type) {
        deleted = type;
        userProperties = new JSONObject();
    }

    private void put(String key, Object value) {
        try {
            userProperties.put(key, value);
        } catch (JSONException e) {
            // a NaN or infinite number is not kept
        }
    }

    public void setSuperProperties(Context ctx, String key, String value) {
        superProperties.put(key, value);
    }

    public void unsetSuperProperty(Context ctx, String key) {
        superProperties.remove(key);
    }

    public void clearSuperProperties(Context ctx) {
        superProperties.clear();
    }

    public void trackPurchase(SEPurchaseEventModel model) {
        tracked.add(model);
    }

    public void trackOrder(SEOrderEventModel model) {
        tracked.add(model);
    }

    public void track(SECustomEventModel model) {
        tracked.add(model);
    }

    public void trackFirstEvent(SEBaseFirstEventModel model) {
        tracked.add(model);
    }

    public void eventStart(String eventName) {
        startedEvents.add(eventName);
    }

    /** Tracks a timed event as a custom event; one never started is dropped. */
    public void eventFinish(String eventName, JSONObject customProperties) {
        if (startedEvents.remove(eventName)) {
            tracked.add(new SECustomEventModel(eventName, new JSONObject(), customProperties));
        }
    }
}
