/*
 * Runs the given EventSink at once on the calling thread, with no queuing or error handling.
 */
package com.account.login;

import callback.EventSink;

/**
 * 直接执行传入的回调。
 */
public final class CallbackRunner {
    public static final CallbackRunner INSTANCE = new CallbackRunner();

    private CallbackRunner() {}

    public final void invokeCallback(EventSink callback) {
        callback.invoke();
    }
}
