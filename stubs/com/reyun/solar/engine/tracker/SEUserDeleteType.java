/*
 * Stand-in for SolarEngine's choice of which user record userDelete removes.
 */
package com.reyun.solar.engine.tracker;

public enum SEUserDeleteType {
    BY_ACCOUNT_ID, BY_DISTINCT_ID
}
