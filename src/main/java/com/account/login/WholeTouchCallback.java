/*
 * Touch handler for the full ball. A touch-down cancels the pending collapse, so the ball stays
 * while it is pressed, dragged or tapped. The countdown starts again on drag end or the next show.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;

final class WholeTouchCallback extends Lambda implements Function2 {

    public static final WholeTouchCallback INSTANCE = new WholeTouchCallback();

    WholeTouchCallback() {
        super(2);
    }

    public final void onTouchEvent(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Only ACTION_DOWN is handled; move and up events pass through without any effect here.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            FloatManager.logFor(FloatManager.INSTANCE, "touch ACTION_DOWN");
            FloatManager.getHandler().removeMessages(1);
        }
    }

    @Override
    public Object invoke(Object obj, Object p1) {
        onTouchEvent((View) obj, (MotionEvent) p1);
        return Unit.INSTANCE;
    }
}
