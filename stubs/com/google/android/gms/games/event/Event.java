/*
 * Stand-in for Play Games v2's Event: an event id and its count.
 */
package com.google.android.gms.games.event;

public final class Event {
    private final String eventId;
    private final long value;

    public Event(String eventId, long value) {
        this.eventId = eventId;
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
