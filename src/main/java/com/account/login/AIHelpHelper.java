package com.account.login;

import android.content.Context;
import android.util.Log;

import net.aihelp.init.AIHelpSupport;

/**
 * AIHelp 客服 SDK 的轻量封装。
 */
public final class AIHelpHelper {

    private static boolean initSucceeded;
    public static final AIHelpHelper INSTANCE = new AIHelpHelper();

    private AIHelpHelper() {}

    /**
     * Probes for the class before any AIHelpSupport call, so an app built without the library only
     * logs and returns.
     */
    public final void init(Context context, String appKey, String domain, String appId) {
        // 未集成 AIHelp SDK 时直接返回
        try {
            Class.forName("net.aihelp.init.AIHelpSupport");
        } catch (Exception e) {
            Log.d("GSAIHelpHelper", "not found AIHelpSupport");
            return;
        }
        // The callback is set before init so the asynchronous init result is logged and kept in
        // initSucceeded.
        AIHelpSupport.setOnAIHelpInitializedAsyncCallback((isSuccess, message) -> onInitResult(isSuccess, message));
        AIHelpSupport.init(context, appKey, domain, appId);
    }

    private static void onInitResult(boolean isSuccess, String message) {
        Log.d("GSAIHelpHelper", isSuccess + " " + message);
        initSucceeded = isSuccess;
    }
}
