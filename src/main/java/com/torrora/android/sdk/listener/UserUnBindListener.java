/*
 * Registered through SwitchAccountTraceHub and read back with getUserUnBindListener.
 */
package com.torrora.android.sdk.listener;

/**
 * The result of unbinding a third-party account: 1 unbound, -1 cancel, -3 not supported, or the server's refusal code.
 */
public interface UserUnBindListener {
    void onResult(int code, String msg);
}
