/*
 * Stand-in for Play Games v2's EventBuffer: the loaded events.
 */
package com.google.android.gms.games.event;

import java.util.List;

public final class EventBuffer {
    private final List<Event> events;

    public EventBuffer(List<Event> events) {
        this.events = events;
    }

    public int getCount() {
        return events.size();
    }

    public Event get(int position) {
        return events.get(position);
    }
}
