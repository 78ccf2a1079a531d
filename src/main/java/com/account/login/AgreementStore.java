/*
 * Reads and writes the SDK's SharedPreferences files in private mode. Every write goes through an
 * editor with apply, which updates memory at once and writes to disk in the background. The
 * agreement flag and last login live in the common file, and callers pass other file names for
 * their own keys.
 */
package com.account.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's saved values in SharedPreferences: the agreement flag and the last login in
 * "gs_common_prefs", and any other file a caller names (such as "QG_Purchase").
 */
public final class AgreementStore {
    private static final String COMMON = "gs_common_prefs";

    private AgreementStore() {
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean isAgreed(Context context) {
        // False until setAgreed has stored a value.
        return prefs(context, COMMON).getBoolean("agreement", false);
    }

    public static void setAgreed(Context context, boolean agreed) {
        put(context, COMMON, "agreement", agreed);
    }

    public static String getLastLogin(Context context) {
        // An empty string when no login has been saved.
        return getString(context, COMMON, "last_login", "");
    }

    public static void saveLastLogin(Context context, String json) {
        put(context, COMMON, "last_login", json);
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static Set<String> getStringSet(Context context, String file, String key, Set<String> defValue) {
        // a copy: the set SharedPreferences returns must not be changed
        return new HashSet<>(prefs(context, file).getStringSet(key, defValue));
    }

    public static void putStringSet(Context context, String file, String key, Set<String> value) {
        // Stores the set as given; getStringSet hands back a copy when it is read.
        prefs(context, file).edit().putStringSet(key, value).apply();
    }

    /**
     * Saves a String, Boolean, Integer, Long or Float; any other value is saved as its text.
     */
    public static void put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double 1.5 is stored here as the string "1.5" and can only be read back with
            // getString; a null value goes on to putString as null.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void removeValue(Context context, String file, String key) {
        // Removes only that key from the named file, leaving its other keys.
        prefs(context, file).edit().remove(key).apply();
    }
}
