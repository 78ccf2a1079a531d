/*
 * Show callback for the menu that logs and records MENU_SHOWING, the same state the create-result
 * callback sets.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;

final class MenuShowCallback extends Lambda implements Function1 {

    public static final MenuShowCallback INSTANCE = new MenuShowCallback();

    MenuShowCallback() {
        super(1);
    }

    public final void onShown(View it) {
        // Throws for a null view. No countdown starts, so an open menu stays until a tap, onPause
        // or close.
        Intrinsics.checkNotNullParameter(it, "it");
        FloatManager.logFor(FloatManager.INSTANCE, "menu show");
        FloatManager.setState(FloatState.MENU_SHOWING);
    }

    @Override
    public Object invoke(Object obj) {
        onShown((View) obj);
        return Unit.INSTANCE;
    }
}
