/*
 * Sends a tracking event to the server by packing its name and data into a parameter map and
 * posting that map through ApiClient to the "/v1/track/event" path.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import com.torrora.android.sdk.http.bean.TrackEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TrackEventReporter {
    public static final TrackEventReporter INSTANCE = new TrackEventReporter();

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);

    private TrackEventReporter() {
    }

    public static final void track(TrackEvent trackEvent) {
        // Fails fast on a null event; the map then holds exactly two keys, "name" and "data",
        // filled from the event's getters.
        Intrinsics.checkNotNullParameter(trackEvent, "event");
        Map<String, Object> params = new HashMap<>();
        params.put("name", trackEvent.getName());
        params.put("data", trackEvent.getData());
        ApiClient.post("/v1/track/event", params, null);
    }
}
