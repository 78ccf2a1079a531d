/*
 * Plugin that starts the Baidu action SDK at app init, but only when the SDK class is on the
 * classpath and the config has a non-zero numeric appId and a non-empty appKey. Every failure is
 * logged and swallowed, so app startup carries on.
 */
package app.plugins;

import app.core.PluginBase;
import app.core.PluginConfig;
import app.tracking.BstLog;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;

public class BaiduSdkInitializer extends PluginBase {
    public BaiduSdkInitializer(PluginConfig pluginConfig) {
        super(pluginConfig);
    }

    @Override // app.core.PluginBase
    public void onAppInit(Application application) {
        try {
            try {
                // Throws ClassNotFoundException when the SDK is absent, which skips all setup.
                Class.forName("com.baidu.mobads.action.BaiduAction");
                BstLog.logError(this.tag, "initBaiduSDK init");
                // A null or non-numeric appId throws NumberFormatException, which only the outer
                // Throwable catch handles.
                long appId = Long.parseLong(this.config.appId);
                String appKey = this.config.appKey;
                if (appId != 0 && !TextUtils.isEmpty(appKey)) {
                    try {
                        // A missing native library is logged, but SDK init still goes ahead.
                        System.loadLibrary("msaoaidsec");
                    } catch (UnsatisfiedLinkError | Exception e) {
                        BstLog.logErrorWithCause(this.tag, "load OAID so error", e);
                    }
                    // SDK logging follows BstLog's enabled flag.
                    BaiduAction.setPrintLog(BstLog.isEnabled());
                    BaiduAction.init(application, appId, appKey);
                    BaiduAction.setActivateInterval(application, 7);
                    initialized = true;
                } else {
                    BstLog.logError(this.tag, "initBaiduSDK sdk appid and appkey is null");
                }
            } catch (UnsatisfiedLinkError | SecurityException | ClassNotFoundException e) {
                BstLog.logErrorWithCause(this.tag, "initBaiduSDK init error", e);
            }
        } catch (Throwable th) {
            BstLog.logErrorWithCause(this.tag, "initBaiduSDK init error", th);
        }
    }
}
