/*
 * Show callback for the half ball that logs and records HALF_SHOWING. The create-result callback
 * sets the same state, so either one firing is enough.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;

final class HalfShowCallback extends Lambda implements Function1 {

    public static final HalfShowCallback INSTANCE = new HalfShowCallback();

    HalfShowCallback() {
        super(1);
    }

    public final void onShown(View it) {
        // Throws NullPointerException for a null view.
        Intrinsics.checkNotNullParameter(it, "it");
        FloatManager.logFor(FloatManager.INSTANCE, "half show");
        FloatManager.setState(FloatState.HALF_SHOWING);
    }

    @Override
    public Object invoke(Object obj) {
        onShown((View) obj);
        return Unit.INSTANCE;
    }
}
