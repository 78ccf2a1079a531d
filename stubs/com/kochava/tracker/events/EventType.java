/*
 * Stand-in for the Kochava tracker's standard event types (the ones the SDK sends).
 */
package com.kochava.tracker.events;

public enum EventType implements EventTypeApi {
    REGISTRATION_COMPLETE, PURCHASE
}
