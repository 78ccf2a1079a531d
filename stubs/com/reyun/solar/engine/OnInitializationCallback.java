/*
 * Stand-in for SolarEngine's init result: 0 on success, else an error code.
 */
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int errorCode);
}
