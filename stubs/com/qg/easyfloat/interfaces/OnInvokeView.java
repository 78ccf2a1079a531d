/*
 * Stand-in for EasyFloat's layout callback: it is handed the float's view once the layout has been
 * inflated, before the float is shown, so the caller can find and bind its views.
 */
package com.qg.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
