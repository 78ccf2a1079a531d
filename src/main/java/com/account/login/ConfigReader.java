/*
 * Reads SDK settings by key from two sources. getString asks the manifest meta-data first and
 * falls back to the properties file, which loadConfig reads into the shared settings field at most
 * once, under the class lock. getBoolean and readInt parse getString's text, and getLanguage reads
 * the language setting through the SDK's context. No call order is needed, since getString loads
 * the file itself when the meta-data has no value.
 */
package com.account.login;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.torrora.android.sdk.SDKImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * The SDK's settings: the host app's manifest meta-data, then assets/sdk_config.properties (the
 * SDK's defaults) for a key the meta-data lacks. The file is read once and kept.
 */
public final class ConfigReader {
    /**
     * Null until loadConfig runs; after that it holds the file's keys, or none when the file could
     * not be read.
     */
    private static Properties settings;

    private ConfigReader() {
    }

    public static synchronized void loadConfig(Context context) {
        // The method is synchronized, so concurrent first calls still open the file once and later
        // calls return here at once.
        if (settings != null) {
            return;
        }
        Properties loaded = new Properties();
        try (InputStream in = context.getAssets().open("sdk_config.properties")) {
            loaded.load(in);
        } catch (IOException e) {
            // no settings file: every key comes from the meta-data
        }
        // Assigned even when the load failed, so a missing or unreadable file leaves an empty set
        // and is not opened again.
        settings = loaded;
    }

    /**
     * The manifest meta-data value as text, or "" when there is none.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A manifest value such as 5 is kept in the bundle as a number, so toString turns it
            // into the text "5".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The setting's value, or "" when neither the meta-data nor the file has it.
     */
    public static String getString(Context context, String key) {
        String value = getMetaData(context, key);
        // A meta-data value that is present but empty counts as missing, so the file's value is
        // used instead.
        if (!value.isEmpty()) {
            return value;
        }
        loadConfig(context);
        // settings is non-null here because loadConfig has just run.
        value = settings.getProperty(key);
        // Only the file's value is trimmed; meta-data text is returned as it is.
        return value == null ? "" : value.trim();
    }

    public static boolean getBoolean(Context context, String key) {
        // parseBoolean gives true only for "true" in any letter case; "1", "yes" or "" give false.
        return Boolean.parseBoolean(getString(context, key));
    }

    /**
     * The setting as a whole number, or 0 when it is missing or not a number.
     */
    public static int readInt(Context context, String key) {
        try {
            // A file value of " 30 " is trimmed to "30" and reads as 30; an empty or missing value
            // throws here and becomes 0.
            return Integer.parseInt(getString(context, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The "language" setting, or the device's language when it is not set.
     */
    public static String getLanguage() {
        String language = getString(SDKImpl.getInstance().getContext(), "language");
        // For example, with no language setting on a device set to French, this returns "fr".
        return language.isEmpty() ? Locale.getDefault().getLanguage() : language;
    }
}
