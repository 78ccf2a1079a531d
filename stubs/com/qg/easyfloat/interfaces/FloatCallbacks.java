/*
 * Stand-in for EasyFloat's callback set: what registerCallback's builder collects (creation result,
 * shown, each touch event, drag end), and what the float calls back.
 */
package com.qg.easyfloat.interfaces;

import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FloatCallbacks {
    private FloatCallbacks() {
    }

    /** The callbacks a float reports to; each may be left unset. */
    public static final class Builder {
        /**
         * EasyFloat's callback builder also takes hide, dismiss and drag callbacks, but this one
         * has none of them.
         */
        Function3<? super Boolean, ? super String, ? super View, Unit> createResult;
        Function1<? super View, Unit> show;
        Function2<? super View, ? super MotionEvent, Unit> touchEvent;
        Function1<? super View, Unit> dragEnd;

        /** (success, failure reason, view): after the float was added, or why it was not. */
        public void createResult(Function3<? super Boolean, ? super String, ? super View, Unit> action) {
            createResult = action;
        }

        public void show(Function1<? super View, Unit> action) {
            show = action;
        }

        /** Every touch event that reaches the float, before its own views handle it. */
        public void touchEvent(Function2<? super View, ? super MotionEvent, Unit> action) {
            touchEvent = action;
        }

        /** After the user let go of a dragged float and it settled. */
        public void dragEnd(Function1<? super View, Unit> action) {
            dragEnd = action;
        }

        public void onCreateResult(boolean success, String reason, View view) {
            if (createResult != null) {
                createResult.invoke(success, reason, view);
            }
        }

        public void onShow(View view) {
            if (show != null) {
                show.invoke(view);
            }
        }

        public void onTouch(View view, MotionEvent event) {
            if (touchEvent != null) {
                touchEvent.invoke(view, event);
            }
        }

        public void onDragEnd(View view) {
            if (dragEnd != null) {
                dragEnd.invoke(view);
            }
        }
    }
}
