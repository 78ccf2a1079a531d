/*
 * Touch handler for the half ball. A touch-down dismisses tag "2" and, through hideFloat, resets
 * the state and shows the full ball on the stored activity. Move, up and other actions are
 * ignored.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.functions.Function2;

final class HalfTouchCallback extends Lambda implements Function2 {
    final Activity activity;

    HalfTouchCallback(Activity activity) {
        super(2);
        this.activity = activity;
    }

    public final void onTouchEvent(View view, MotionEvent motionEvent) {
        // The view must be non-null but is otherwise unused.
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            FloatManager.hideFloatFor(FloatManager.INSTANCE, activity, "2");
        }
    }

    @Override
    public Object invoke(Object obj, Object p1) {
        onTouchEvent((View) obj, (MotionEvent) p1);
        return Unit.INSTANCE;
    }
}
