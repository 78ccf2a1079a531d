/*
 * Create-result callback for the half ball: it logs the outcome and, on success, records
 * HALF_SHOWING. A failed creation leaves the state as it was.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import android.view.View;

final class HalfCreateResultCallback extends Lambda implements Function3 {

    public static final HalfCreateResultCallback INSTANCE = new HalfCreateResultCallback();

    HalfCreateResultCallback() {
        super(3);
    }

    public final void onCreateResult(boolean success, String message, View view) {
        FloatManager.logFor(FloatManager.INSTANCE, "half create result: " + success);
        if (success) {
            FloatManager.setState(FloatState.HALF_SHOWING);
        }
    }

    @Override
    public Object invoke(Object obj, Object p1, Object p2) {
        // Arguments arrive untyped; a null first argument fails when it is unboxed to boolean.
        onCreateResult((Boolean) obj, (String) p1, (View) p2);
        return Unit.INSTANCE;
    }
}
