/*
 * Callback set for the half ball. It is built per activity because the touch handler needs the
 * activity on which to rebuild the full ball, while the create-result and show handlers are shared
 * singletons that both record HALF_SHOWING.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;

import com.qg.easyfloat.interfaces.FloatCallbacks;

final class HalfFloatCallbacks extends Lambda implements Function1 {
    final Activity activity;

    HalfFloatCallbacks(Activity activity) {
        super(1);
        this.activity = activity;
    }

    public final void configure(FloatCallbacks.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$registerCallback");
        builder.createResult(HalfCreateResultCallback.INSTANCE);
        builder.show(HalfShowCallback.INSTANCE);
        builder.touchEvent(new HalfTouchCallback(activity));
    }

    @Override
    public Object invoke(Object obj) {
        configure((FloatCallbacks.Builder) obj);
        return Unit.INSTANCE;
    }
}
