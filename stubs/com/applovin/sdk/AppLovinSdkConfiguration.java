/*
 * Stand-in for the AppLovin SDK's answer to initialization.
 */
package com.applovin.sdk;

/**
 * Has none of AppLovin's configuration getters.
 */
public final class AppLovinSdkConfiguration {
}
