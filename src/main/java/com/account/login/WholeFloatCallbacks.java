/*
 * Callback set for the full ball, the only form with a drag-end handler. The create-result and
 * show handlers start the collapse countdown, touch-down stops it, and drag end stores the new
 * position and starts it again.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.qg.easyfloat.interfaces.FloatCallbacks;

final class WholeFloatCallbacks extends Lambda implements Function1 {

    public static final WholeFloatCallbacks INSTANCE = new WholeFloatCallbacks();

    WholeFloatCallbacks() {
        super(1);
    }

    public final void configure(FloatCallbacks.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$registerCallback");
        builder.createResult(WholeCreateResultCallback.INSTANCE);
        builder.show(WholeShowCallback.INSTANCE);
        builder.touchEvent(WholeTouchCallback.INSTANCE);
        builder.dragEnd(WholeDragEndCallback.INSTANCE);
    }

    @Override
    public Object invoke(Object obj) {
        configure((FloatCallbacks.Builder) obj);
        return Unit.INSTANCE;
    }
}
