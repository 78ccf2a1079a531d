/*
 * Stores and applies the app's UI language. setAppLanguage persists the tag and, on API 33 and
 * later, hands it to the system LocaleManager. On older versions, callers must call
 * applyLocaleLegacy, which rewrites the default Locale and the context's resource configuration
 * from ConfigReader's language.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.LocaleManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public final class LanguageUtil {
    public static final LanguageUtil INSTANCE = new LanguageUtil();

    private LanguageUtil() {
    }

    private final void saveLanguagePref(Context context, String language) {
        AgreementStore.put(context, "gs_common_prefs", "app_language", language);
    }

    /**
     * Any value other than the four Chinese tags below is used as the language part of a plain
     * Locale. Tags are matched case-insensitively: zh-MO lowercases to zh-mo and maps to zh_HK.
     */
    private final void updateResources(Context context) {
        if (context == null) {
            return;
        }
        String language = ConfigReader.getLanguage();
        Log.d("GSLanguageUtil", "updateResources: language = " + language);
        Locale locale = new Locale(language);
        String lowerLanguage = language.toLowerCase(Locale.ROOT);
        // Chinese variants need a region to pick the right resources
        switch (lowerLanguage) {
            case "zh-tw":
                locale = Locale.TAIWAN;
                break;
            case "zh-mo":
            case "zh-hk":
                locale = new Locale("zh", "HK");
                break;
            case "zh-cn":
                locale = Locale.CHINA;
                break;
            default:
                break;
        }
        // Changes the process-wide default Locale as well as this context's resources.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        context.createConfigurationContext(configuration);
    }

    public static final void setAppLanguage(Context context, String language) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(language, "language");
        Log.d("GSLanguageUtil", "setAppLanguage: language = " + language);
        // An empty tag is neither saved nor applied.
        if (!TextUtils.isEmpty(language)) {
            LanguageUtil languageUtil = INSTANCE;
            languageUtil.saveLanguagePref(context, language);
            if (Build.VERSION.SDK_INT >= 33) {
                // forLanguageTags takes a comma-separated list of BCP 47 tags.
                context.getSystemService(LocaleManager.class).setApplicationLocales(LocaleList.forLanguageTags(language));
            }
        }
    }

    public static final void applyLocaleLegacy(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // On API 33 and later this does nothing, because setAppLanguage already applied the locale
        // through LocaleManager.
        if (Build.VERSION.SDK_INT < 33) {
            INSTANCE.updateResources(context);
        }
    }
}
