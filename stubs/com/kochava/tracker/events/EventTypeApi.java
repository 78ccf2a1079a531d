/*
 * Stand-in for the Kochava tracker's event type: what an event built by type is of.
 */
package com.kochava.tracker.events;

public interface EventTypeApi {
}
