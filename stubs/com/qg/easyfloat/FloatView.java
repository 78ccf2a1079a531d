/*
 * Part of the EasyFloat stand-in (see EasyFloat): the float's own view, laid at the window's top
 * start and moved to its position. Every touch reaches the touch callback first; when dragging is
 * on, a move past the touch slop drags the float (its views get a cancel), and letting go settles
 * it by the side pattern and reports drag end.
 */
package com.qg.easyfloat;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.qg.easyfloat.enums.SidePattern;
import com.qg.easyfloat.utils.DisplayUtils;

final class FloatView extends FrameLayout {
    private final EasyFloat.Builder config;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private boolean dragging;

    FloatView(EasyFloat.Builder config) {
        super(config.activity);
        this.config = config;
        touchSlop = ViewConfiguration.get(config.activity).getScaledTouchSlop();
    }

    /** Moves the float to its gravity and offsets within the window. */
    void place() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int gravity = config.gravity;
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.TOP;
        }
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == 0) {
            gravity |= Gravity.START;
        }
        Rect out = new Rect();
        Gravity.apply(gravity, floatWidth(), floatHeight(), new Rect(0, 0, parentWidth(), parentHeight()),
                config.offsetX, config.offsetY, out, getLayoutDirection());
        setTranslationX(out.left);
        setTranslationY(Math.max(out.top, topLimit()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        config.callbacks.onTouch(this, event);
        if (getParent() == null) {
            // the touch callback dismissed this float
            return true;
        }
        if (config.dragEnable) {
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = getTranslationX();
                    startY = getTranslationY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    if (dragging) {
                        moveTo(startX + dx, startY + dy);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        settle();
                        config.callbacks.onDragEnd(this);
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        super.dispatchTouchEvent(event);
        // the float takes the whole gesture, so touches under it don't reach the page
        return true;
    }

    private void moveTo(float x, float y) {
        setTranslationX(Math.max(0, Math.min(x, parentWidth() - floatWidth())));
        setTranslationY(Math.max(topLimit(), Math.min(y, parentHeight() - floatHeight())));
    }

    private void settle() {
        if (config.sidePattern == SidePattern.RESULT_HORIZONTAL) {
            boolean left = getTranslationX() + floatWidth() / 2f < parentWidth() / 2f;
            setTranslationX(left ? 0 : parentWidth() - floatWidth());
        }
    }

    private int topLimit() {
        if (config.immersionStatusBar) {
            return 0;
        }
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    private int floatWidth() {
        return getWidth() > 0 ? getWidth() : getMeasuredWidth();
    }

    private int floatHeight() {
        return getHeight() > 0 ? getHeight() : getMeasuredHeight();
    }

    private int parentWidth() {
        View parent = (View) getParent();
        return parent != null && parent.getWidth() > 0 ? parent.getWidth()
                : DisplayUtils.INSTANCE.getScreenWidth(getContext());
    }

    private int parentHeight() {
        View parent = (View) getParent();
        return parent != null && parent.getHeight() > 0 ? parent.getHeight()
                : DisplayUtils.INSTANCE.getScreenHeight(getContext());
    }
}
