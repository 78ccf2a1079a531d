/*
 * Stand-in for the Kochava tracker's events module: every event sent is kept in sent, in order;
 * nothing goes to Kochava's servers.
 */
package com.kochava.tracker.events;

import java.util.ArrayList;
import java.util.List;

public final class Events {
    private static final Events INSTANCE = new Events();

    public final List<Event> sent = new ArrayList<>();

    private Events() {
    }

    public static Events getInstance() {
        return INSTANCE;
    }

    public void send(String eventName) {
        Event.buildWithEventName(eventName).send();
    }

    /** data is the event's values as one string (JSON text); it is kept under "data". */
    public void sendWithString(String eventName, String data) {
        Event.buildWithEventName(eventName).setCustomStringValue("data", data).send();
    }
}
