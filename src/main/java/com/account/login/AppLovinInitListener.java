/*
 * Receives the AppLovin SDK's initialization callback and only checks that the configuration
 * argument is non-null; nothing else is done with it.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        Intrinsics.checkNotNullParameter(appLovinSdkConfiguration, "appLovinSdkConfiguration");
    }
}
