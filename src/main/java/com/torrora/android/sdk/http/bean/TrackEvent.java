/*
 * Immutable once built: both fields are final, and data may be null when an event carries nothing.
 */
package com.torrora.android.sdk.http.bean;

/**
 * A named event with optional data.
 */
public class TrackEvent {
    private final String name;
    private final String data;

    public TrackEvent(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
