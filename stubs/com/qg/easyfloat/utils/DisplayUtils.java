/*
 * Stand-in for EasyFloat's display helper: the screen size in pixels.
 */
package com.qg.easyfloat.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    public static final DisplayUtils INSTANCE = new DisplayUtils();

    private DisplayUtils() {
    }

    public int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
