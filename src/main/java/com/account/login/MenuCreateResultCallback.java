/*
 * Create-result callback for the menu that logs the outcome and records MENU_SHOWING only on
 * success. That state is what makes onPause close the menu.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import android.view.View;

final class MenuCreateResultCallback extends Lambda implements Function3 {

    public static final MenuCreateResultCallback INSTANCE = new MenuCreateResultCallback();

    MenuCreateResultCallback() {
        super(3);
    }

    public final void onCreateResult(boolean success, String message, View view) {
        FloatManager.logFor(FloatManager.INSTANCE, "menu create result: " + success);
        if (success) {
            FloatManager.setState(FloatState.MENU_SHOWING);
        }
    }

    @Override
    public Object invoke(Object obj, Object p1, Object p2) {
        // A null first argument fails when it is unboxed to boolean.
        onCreateResult((Boolean) obj, (String) p1, (View) p2);
        return Unit.INSTANCE;
    }
}
