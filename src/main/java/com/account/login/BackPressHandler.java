/*
 * Lets a screen consume a back press and report whether it did.
 */
package com.account.login;

public interface BackPressHandler {
    boolean onBackPressed();
}
