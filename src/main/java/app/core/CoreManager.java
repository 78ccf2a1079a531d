/*
 * Starts the SDK once the application exists. init hands the application context to SDKImpl,
 * starts the two sign-in helpers, then reads the "plugins" setting and builds each listed class by
 * reflection with a PluginConfig of its settings, calling onAppInit on each. The promotion getters
 * read settings through the application that init kept, so init must run before them.
 */
package app.core;

import android.app.Application;

import app.tracking.BstLog;

import com.account.login.ConfigReader;
import com.account.login.KakaoLoginHelper;
import com.account.login.TapLoginManager;
import com.torrora.android.sdk.SDKImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings the SDK up when the application starts: gives it the application context, starts the
 * Kakao and TapTap sign-in SDKs the login pages use (each only when its key is set), then starts
 * the plugins the "plugins" setting lists (class names, comma separated), each with its
 * "NAME.appId" and "NAME.appKey" settings, NAME being the class's simple name.
 */
public final class CoreManager {
    private static final CoreManager INSTANCE = new CoreManager();
    private static final String TAG = "CoreManager";

    private final List<PluginBase> plugins = new ArrayList<>();
    private Application application;

    private CoreManager() {
    }

    public static CoreManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized and rerunnable: each call clears the plugin list and builds it again from the
     * current settings.
     */
    public synchronized void init(Application application) {
        this.application = application;
        // Set first, since the sign-in helpers and plugins may read the SDK context.
        SDKImpl.getInstance().setContext(application);
        KakaoLoginHelper.INSTANCE.init(application);
        TapLoginManager.init(application);
        plugins.clear();
        // Entries are trimmed and empty ones skipped, so "a.Foo, ,Bar," starts only a.Foo and Bar.
        for (String name : ConfigReader.getString(application, "plugins").split(",")) {
            name = name.trim();
            if (name.isEmpty()) {
                continue;
            }
            try {
                // For "a.Foo" the simple name is "Foo"; for "Bar", lastIndexOf gives -1, so
                // substring(0) keeps "Bar" whole.
                String simpleName = name.substring(name.lastIndexOf('.') + 1);
                PluginConfig config = new PluginConfig(name,
                        ConfigReader.getString(application, simpleName + ".appId"),
                        ConfigReader.getString(application, simpleName + ".appKey"));
                // The class needs a public constructor taking a PluginConfig and must extend
                // PluginBase; otherwise the catch below takes the failure.
                PluginBase plugin = (PluginBase) Class.forName(name)
                        .getConstructor(PluginConfig.class).newInstance(config);
                // Added before onAppInit, so a plugin stays in the list even if onAppInit throws
                // one of the caught exceptions.
                plugins.add(plugin);
                plugin.onAppInit(application);
            } catch (ReflectiveOperationException | ClassCastException e) {
                // A failing plugin is logged and skipped, and the loop goes on with the next name.
                BstLog.logErrorWithCause(TAG, "plugin " + name + " not started", e);
            }
        }
    }

    public String getPromotionTag() {
        return ConfigReader.getString(application, "promotion_tag");
    }

    public String getPromotionId() {
        return ConfigReader.getString(application, "promotion_id");
    }

    public String getCampaignId() {
        return ConfigReader.getString(application, "campaign_id");
    }
}
