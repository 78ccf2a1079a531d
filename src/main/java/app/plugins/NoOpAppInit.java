/*
 * Plugin whose onAppInit does nothing, used where a PluginBase is required but no startup work
 * should run.
 */
package app.plugins;

import app.core.PluginBase;
import app.core.PluginConfig;

import android.app.Application;

/**
 * Lightweight no-op implementation for {@link PluginBase#onAppInit(Application)}.
 */
public class NoOpAppInit extends PluginBase {
    public NoOpAppInit(PluginConfig pluginConfig) {
        super(pluginConfig);
    }

    @Override
    public void onAppInit(Application application) {
        // intentionally empty
    }
}
