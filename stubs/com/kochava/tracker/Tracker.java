/*
 * Stand-in for the Kochava tracker: it keeps the app guid it was started with, its log level and
 * the identity links it was given, and sends nothing to Kochava's servers.
 */
package com.kochava.tracker;

import android.content.Context;

import com.kochava.tracker.log.LogLevel;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public LogLevel logLevel;
    public Context context;
    public String appGuid;
    public final Map<String, String> identityLinks = new LinkedHashMap<>();

    private Tracker() {
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public void startWithAppGuid(Context appContext, String guid) {
        context = appContext;
        appGuid = guid;
    }

    public void registerIdentityLink(String name, String value) {
        identityLinks.put(name, value);
    }
}
