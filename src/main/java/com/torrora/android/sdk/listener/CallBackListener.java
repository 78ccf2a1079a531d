/*
 * Carries no result, so the listener learns only that the flow ended.
 */
package com.torrora.android.sdk.listener;

/**
 * Told once when a flow the SDK started (such as the in-app review) is over, whatever its outcome.
 */
public interface CallBackListener {
    void onFinish();
}
