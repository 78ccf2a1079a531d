/*
 * Create-result callback for the full ball: on success it records WHOLE_SHOWING and queues message
 * 1, which collapses the ball into the half ball after 3000 ms.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import android.view.View;

final class WholeCreateResultCallback extends Lambda implements Function3 {

    public static final WholeCreateResultCallback INSTANCE = new WholeCreateResultCallback();

    WholeCreateResultCallback() {
        super(3);
    }

    public final void onCreateResult(boolean success, String message, View view) {
        FloatManager.logFor(FloatManager.INSTANCE, "whole create result: " + success);
        if (success) {
            FloatManager.setState(FloatState.WHOLE_SHOWING);
            // This adds a message without removing one first, so two may be queued; the handler
            // removes the extra one when the first runs.
            FloatManager.getHandler().sendEmptyMessageDelayed(1, 3000L);
        }
    }

    @Override
    public Object invoke(Object obj, Object p1, Object p2) {
        onCreateResult((Boolean) obj, (String) p1, (View) p2);
        return Unit.INSTANCE;
    }
}
