/*
 * Stand-in for EasyFloat (a floating-window library, repackaged as com.qg.easyfloat; not served):
 * the builder the SDK uses, which adds a float over the activity's window (into its decor view) at
 * the given gravity and offsets, and hide/dismiss by tag. Only one float per tag is shown at a time.
 */
package com.qg.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qg.easyfloat.enums.SidePattern;
import com.qg.easyfloat.interfaces.FloatCallbacks;
import com.qg.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EasyFloat {
    public static final Companion Companion = new Companion();

    /** The floats now added, by tag. */
    static final Map<String, FloatView> floats = new HashMap<>();

    private EasyFloat() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }

        /** Hides the float with this tag; it stays added until dismissed. */
        public void hide(String tag) {
            FloatView view = floats.get(tag);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        /** Removes the float with this tag from its window. There is no exit animation to skip, so force changes nothing. */
        public void dismiss(String tag, boolean force) {
            FloatView view = floats.remove(tag);
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    public static final class Builder {
        final Activity activity;
        SidePattern sidePattern;
        boolean immersionStatusBar;
        int gravity = Gravity.TOP | Gravity.START;
        int offsetX;
        int offsetY;
        int layoutId;
        OnInvokeView invokeView;
        boolean dragEnable = true;
        String tag;
        final FloatCallbacks.Builder callbacks = new FloatCallbacks.Builder();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        /** true: the float may sit and be dragged over the status bar; else it stays below it. */
        public Builder setImmersionStatusBar(boolean immersion) {
            immersionStatusBar = immersion;
            return this;
        }

        /** Places the float by gravity within the window (top and start when an axis is left out), moved by the offsets. */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder registerCallback(Function1<? super FloatCallbacks.Builder, Unit> register) {
            register.invoke(callbacks);
            return this;
        }

        /** Adds the float, or reports through createResult why it could not. */
        public void show() {
            if (floats.containsKey(tag)) {
                callbacks.onCreateResult(false, "a float with tag " + tag + " is already showing", null);
                return;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                callbacks.onCreateResult(false, "the activity is finishing", null);
                return;
            }
            FloatView view = new FloatView(this);
            LayoutInflater.from(activity).inflate(layoutId, view, true);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
            floats.put(tag, view);
            view.place();
            callbacks.onCreateResult(true, null, view);
            callbacks.onShow(view);
        }
    }
}
