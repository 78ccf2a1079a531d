/*
 * SwitchAccountTraceHub holds the registered instance, returned by getUserBindListener; a newer
 * registration replaces it.
 */
package com.torrora.android.sdk.listener;

/**
 * The result of binding a third-party account: 1 bound, 0 already bound, -1 cancel, -2 not logged in, -3 unknown type, -4 provider failure, or the server's refusal code.
 */
public interface UserBindListener {
    void onResult(int code, String msg);
}
