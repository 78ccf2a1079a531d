/*
 * Stand-in for ironSource Ad Quality, which watches the ads shown. initialize answers its
 * listener later on the main thread: success with an app key, else an illegal app key.
 */
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public final class IronSourceAdQuality {
    private static final IronSourceAdQuality INSTANCE = new IronSourceAdQuality();

    private IronSourceAdQuality() {
    }

    public static IronSourceAdQuality getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appKey, ISAdQualityConfig config) {
        Log.i("ISAdQuality", "initialize, test mode " + config.testMode);
        ISAdQualityInitListener listener = config.initListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appKey)) {
                listener.adQualitySdkInitFailed(ISAdQualityInitError.ILLEGAL_APP_KEY, "The app key is empty");
            } else {
                listener.adQualitySdkInitSuccess();
            }
        });
    }
}
