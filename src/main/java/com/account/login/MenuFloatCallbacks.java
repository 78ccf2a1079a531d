/*
 * Callback set shared by all menus: the create-result and show handlers both record MENU_SHOWING,
 * and touches go to a handler that only checks its arguments. Unlike the full ball, no drag-end
 * handler is registered.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.qg.easyfloat.interfaces.FloatCallbacks;

final class MenuFloatCallbacks extends Lambda implements Function1 {

    public static final MenuFloatCallbacks INSTANCE = new MenuFloatCallbacks();

    MenuFloatCallbacks() {
        super(1);
    }

    public final void configure(FloatCallbacks.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$registerCallback");
        builder.createResult(MenuCreateResultCallback.INSTANCE);
        builder.show(MenuShowCallback.INSTANCE);
        builder.touchEvent(MenuTouchCallback.INSTANCE);
    }

    @Override
    public Object invoke(Object obj) {
        configure((FloatCallbacks.Builder) obj);
        return Unit.INSTANCE;
    }
}
