/*
 * Stand-in for a Kochava tracker event: it keeps what it was built with, and send() adds it to
 * Events.sent instead of posting it to Kochava's servers.
 */
package com.kochava.tracker.events;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Event implements EventApi {
    public final EventTypeApi type;
    public String name;
    public final Map<String, Object> values = new LinkedHashMap<>();
    public Double price;
    public String currency;
    public String receiptJson;
    public String receiptSignature;

    private Event(EventTypeApi eventType, String eventName) {
        type = eventType;
        name = eventName;
    }

    public static Event buildWithEventType(EventTypeApi eventType) {
        return new Event(eventType, null);
    }

    public static Event buildWithEventName(String eventName) {
        return new Event(null, eventName);
    }

    @Override
    public Event setName(String eventName) {
        name = eventName;
        return this;
    }

    @Override
    public Event setCustomStringValue(String key, String value) {
        values.put(key, value);
        return this;
    }

    @Override
    public Event setCustomBoolValue(String key, boolean value) {
        values.put(key, value);
        return this;
    }

    @Override
    public Event setCustomNumberValue(String key, double value) {
        values.put(key, value);
        return this;
    }

    @Override
    public Event setPrice(double value) {
        price = value;
        return this;
    }

    @Override
    public Event setCurrency(String code) {
        currency = code;
        return this;
    }

    @Override
    public Event setGooglePlayReceipt(String originalJson, String signature) {
        receiptJson = originalJson;
        receiptSignature = signature;
        return this;
    }

    @Override
    public void send() {
        Events.getInstance().sent.add(this);
    }
}
