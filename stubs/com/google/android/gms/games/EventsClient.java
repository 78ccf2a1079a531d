/*
 * Stand-in for Play Games v2's EventsClient: event counts kept in the store; an event exists once
 * it has been incremented. Increments are ignored while the player is not signed in.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EventsClient {
    private final GamesStore store;

    EventsClient(GamesStore store) {
        this.store = store;
    }

    public void increment(String eventId, int incrementAmount) {
        if (store.authenticated) {
            store.events.merge(eventId, (long) incrementAmount, Long::sum);
        }
    }

    public Task<AnnotatedData<EventBuffer>> load(boolean forceReload) {
        // forceReload is ignored here; the real client uses it to bypass cached data.
        return loadByIds(forceReload, store.events.keySet().toArray(new String[0]));
    }

    public Task<AnnotatedData<EventBuffer>> loadByIds(boolean forceReload, String... eventIds) {
        return store.answer(() -> {
            List<Event> found = new ArrayList<>();
            for (String id : Arrays.asList(eventIds)) {
                Long value = store.events.get(id);
                if (value != null) {
                    found.add(new Event(id, value));
                }
            }
            return new AnnotatedData<>(new EventBuffer(found));
        });
    }
}
