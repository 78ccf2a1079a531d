/*
 * Stand-in for the Baidu Action conversion-tracking SDK: it keeps what it was started with, and
 * sends nothing.
 */
package com.baidu.mobads.action;

import android.app.Application;

public final class BaiduAction {
    static boolean printLog;
    static Application application;
    static long appId;
    static String appKey;
    static int activateInterval;

    private BaiduAction() {
    }

    public static void setPrintLog(boolean enabled) {
        printLog = enabled;
    }

    public static void init(Application app, long id, String key) {
        application = app;
        appId = id;
        appKey = key;
    }

    public static void setActivateInterval(Application app, int days) {
        activateInterval = days;
    }
}
