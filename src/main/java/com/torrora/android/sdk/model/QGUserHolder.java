/*
 * Carries a login outcome as a state code and a message, which toString prints on one line.
 */
package com.torrora.android.sdk.model;

/**
 * The login result handed to the game: stateCode 1 success, 2 cancel, 3 failure with msg.
 */
public class QGUserHolder {
    public int stateCode;
    public String msg;

    @Override
    public String toString() {
        return "QGUserHolder{stateCode=" + stateCode + ", msg=" + msg + "}";
    }
}
