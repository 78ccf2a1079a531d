/*
 * Interface for ad events: one carries a message string, one signals a dismissal.
 */
package com.account.login;

public interface AdEventCallback {

    void onMessage(String adMessage);

    void onDismiss();
}
