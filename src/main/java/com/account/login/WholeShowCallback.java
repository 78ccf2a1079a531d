/*
 * Show callback for the full ball that records WHOLE_SHOWING and restarts the 3000 ms collapse
 * countdown.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;

final class WholeShowCallback extends Lambda implements Function1 {

    public static final WholeShowCallback INSTANCE = new WholeShowCallback();

    WholeShowCallback() {
        super(1);
    }

    public final void onShown(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        FloatManager.logFor(FloatManager.INSTANCE, "whole show");
        FloatManager.setState(FloatState.WHOLE_SHOWING);
        // Removing message 1 first makes the countdown start from now instead of adding a second
        // timer.
        FloatManager.getHandler().removeMessages(1);
        FloatManager.getHandler().sendEmptyMessageDelayed(1, 3000L);
    }

    @Override
    public Object invoke(Object obj) {
        onShown((View) obj);
        return Unit.INSTANCE;
    }
}
