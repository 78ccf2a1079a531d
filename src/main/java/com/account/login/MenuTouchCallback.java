/*
 * Touch handler for the menu that requires a non-null view and event and does nothing else, so
 * touches on the menu change neither the state nor the collapse countdown.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;

final class MenuTouchCallback extends Lambda implements Function2 {

    public static final MenuTouchCallback INSTANCE = new MenuTouchCallback();

    MenuTouchCallback() {
        super(2);
    }

    public final void onTouchEvent(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(motionEvent, "<anonymous parameter 1>");
    }

    @Override
    public Object invoke(Object obj, Object p1) {
        // The casts run before the null checks, so arguments of the wrong type fail here.
        onTouchEvent((View) obj, (MotionEvent) p1);
        return Unit.INSTANCE;
    }
}
