/*
 * Drag-end handler for the full ball that stores where the ball landed and restarts the collapse
 * countdown.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;

final class WholeDragEndCallback extends Lambda implements Function1 {

    public static final WholeDragEndCallback INSTANCE = new WholeDragEndCallback();

    WholeDragEndCallback() {
        super(1);
    }

    public final void onDragEnd(View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        FloatManager.logFor(FloatManager.INSTANCE, "dragEnd");
        int[] location = new int[2];
        // The view's top-left screen coordinates in pixels become floatX and floatY, so later half
        // balls and menus appear at this spot; an x above 500 moves them to the right side.
        it.getLocationOnScreen(location);
        FloatManager.setFloatX(location[0]);
        FloatManager.setFloatY(location[1]);
        FloatManager.getHandler().removeMessages(1);
        FloatManager.getHandler().sendEmptyMessageDelayed(1, 3000L);
    }

    @Override
    public Object invoke(Object obj) {
        onDragEnd((View) obj);
        return Unit.INSTANCE;
    }
}
