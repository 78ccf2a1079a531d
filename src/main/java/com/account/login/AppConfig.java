/*
 * Boolean switches read once from the settings into final fields, kept in one lazily made
 * instance.
 */
package com.account.login;

import android.content.Context;

import com.torrora.android.sdk.SDKImpl;

/**
 * The SDK's switches, read once from the settings (ConfigReader).
 */
public final class AppConfig {
    private static AppConfig instance;

    public final boolean billingEnabled;
    public final boolean useGooglePay;
    public final boolean useConfiguredPage;
    public final boolean showLoginLogo;
    /** a tap on the floating ball opens its menu */
    public final boolean floatMenuEnabled;
    public final boolean immersiveMode;
    public final boolean disableLandscape;
    public final boolean hideAgreement;

    private AppConfig(Context context) {
        billingEnabled = ConfigReader.getBoolean(context, "Billing_Enable");
        useGooglePay = ConfigReader.getBoolean(context, "UseGooglePay");
        useConfiguredPage = ConfigReader.getBoolean(context, "UseConfiguredPage");
        showLoginLogo = ConfigReader.getBoolean(context, "ShowLoginLogo");
        floatMenuEnabled = ConfigReader.getBoolean(context, "FloatMenu_Enable");
        immersiveMode = ConfigReader.getBoolean(context, "ImmersiveMode");
        disableLandscape = ConfigReader.getBoolean(context, "DisableLandscape");
        hideAgreement = ConfigReader.getBoolean(context, "HideAgreement");
    }

    /**
     * Made on the first call from SDKImpl's context, so the context must be set before then. Later
     * changes to the settings are not seen, since the fields never change. Synchronized, so two
     * first calls still build only one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(SDKImpl.getInstance().getContext());
        }
        return instance;
    }
}
