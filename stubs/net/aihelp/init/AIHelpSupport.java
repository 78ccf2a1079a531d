/*
 * Stand-in for the AIHelp customer-support SDK's entry point. It keeps what init was given and
 * answers the init callback set before it: success when the app key, domain and app id are all
 * given. No support service is reached.
 */
package net.aihelp.init;

import android.content.Context;
import android.text.TextUtils;

import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

public final class AIHelpSupport {
    public static Context context;
    public static String appKey;
    public static String domain;
    public static String appId;
    private static OnAIHelpInitializedCallback initCallback;

    private AIHelpSupport() {
    }

    public static void setOnAIHelpInitializedAsyncCallback(OnAIHelpInitializedCallback callback) {
        initCallback = callback;
    }

    public static void init(Context ctx, String key, String supportDomain, String id) {
        context = ctx;
        appKey = key;
        domain = supportDomain;
        appId = id;
        boolean ok = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(supportDomain) && !TextUtils.isEmpty(id);
        if (initCallback != null) {
            // The callback is answered before init returns, on the calling thread, where AIHelp
            // answers after reaching its servers.
            initCallback.onAIHelpInitialized(ok, ok ? "init success" : "appKey, domain and appId are required");
        }
    }
}
