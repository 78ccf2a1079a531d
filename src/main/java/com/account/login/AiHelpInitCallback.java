/*
 * AIHelp initialization callback whose onInitReady ignores the readiness flag entirely.
 */
package com.account.login;

import net.aihelp.ui.listener.OnAIHelpInitializedAsyncCallback;

public final class AiHelpInitCallback implements OnAIHelpInitializedAsyncCallback {
    @Override
    public void onInitReady(boolean isReady) {
    }
}
