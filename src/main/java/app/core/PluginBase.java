/*
 * Base of the plugins CoreManager.init builds by reflection from a PluginConfig; tag is the
 * concrete subclass's simple name, for logging.
 */
package app.core;

import android.app.Application;

/**
 * A plugin that CoreManager.init starts when the application starts.
 */
public abstract class PluginBase {
    protected final PluginConfig config;
    protected final String tag;
    protected boolean initialized;

    public PluginBase(PluginConfig config) {
        this.config = config;
        this.tag = getClass().getSimpleName();
    }

    public abstract void onAppInit(Application application);
}
