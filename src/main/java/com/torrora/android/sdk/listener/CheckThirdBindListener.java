/*
 * SwitchAccountTraceHub keeps the one registered instance as bindListener.
 */
package com.torrora.android.sdk.listener;

/**
 * Whether a third-party account is bound: 1 bound, 0 not bound, -1 cancel, -2 error.
 */
public interface CheckThirdBindListener {
    void onResult(int code, String msg);
}
