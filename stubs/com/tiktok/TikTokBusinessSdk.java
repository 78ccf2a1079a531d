/*
 * Stand-in for the TikTok Business SDK. It keeps its start settings, whether tracking started,
 * the identified user and each event tracked (name, then properties or null) in events;
 * nothing goes to TikTok's servers.
 */
package com.tiktok;

import android.app.Application;

import com.tiktok.appevents.base.EventName;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TikTokBusinessSdk {
    public static TTConfig config;
    public static boolean tracking;
    public static Application lifecycleApp;
    public static String externalId;
    public static String externalUserName;
    public static final List<List<Object>> events = new ArrayList<>();

    private TikTokBusinessSdk() {
    }

    public static void initializeSdk(TTConfig ttConfig) {
        config = ttConfig;
    }

    public static void startTrack() {
        tracking = true;
    }

    public static void registerEDPLifecycleCallback(Application app) {
        lifecycleApp = app;
    }

    /**
     * phoneNumber and email are ignored here, unlike the SDK, which takes them as part of the
     * user's identity.
     */
    public static void identify(String id, String userName, String phoneNumber, String email) {
        externalId = id;
        externalUserName = userName;
    }

    public static void logout() {
        externalId = null;
        externalUserName = null;
    }

    public static void trackTTEvent(EventName name) {
        events.add(Arrays.asList(name.name(), null));
    }

    public static void trackEvent(String name, JSONObject properties) {
        events.add(Arrays.asList(name, properties));
    }

    public static final class TTConfig {
        public final Application application;
        public String appId;
        public String ttAppId;

        public TTConfig(Application app) {
            application = app;
        }

        public TTConfig setAppId(String id) {
            appId = id;
            return this;
        }

        public TTConfig setTTAppId(String id) {
            ttAppId = id;
            return this;
        }
    }
}
