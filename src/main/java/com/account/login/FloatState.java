/*
 * Plain constants with no fields or methods, compared by identity.
 */
package com.account.login;

/**
 * What the floating ball shows now: nothing, the whole ball, the half ball at the edge, or the menu.
 */
public enum FloatState {
    NO_SHOWING,
    WHOLE_SHOWING,
    HALF_SHOWING,
    MENU_SHOWING
}
