package com.account.login;

import android.view.View;

/**
 * Told which floating-menu item was tapped (FloatManager.setActionListener), after the menu closed.
 */
public interface MenuActionListener {
    /**
     * @param index the item, 1 to 4
     */
    void onMenuClick(View view, short index);
}
