/*
 * Stand-in for AIHelp's init result callback: whether init succeeded, with a message.
 */
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized(boolean isSuccess, String message);
}
