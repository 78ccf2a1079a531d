/*
 * Stand-in for the Kochava tracker's log levels (the two the SDK selects).
 */
package com.kochava.tracker.log;

/**
 * Only TRACE and INFO are defined here, unlike Kochava's LogLevel, which also has NONE, ERROR,
 * WARN and DEBUG.
 */
public enum LogLevel {
    TRACE, INFO
}
