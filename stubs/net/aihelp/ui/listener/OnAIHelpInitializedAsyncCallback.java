/*
 * Stand-in for AIHelp's init-readiness callback.
 */
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedAsyncCallback {
    void onInitReady(boolean isReady);
}
