/*
 * Stand-in for ironSource Ad Quality's init error.
 */
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError {
    ILLEGAL_APP_KEY
}
