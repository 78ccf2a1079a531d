/*
 * Immutable settings of one plugin, built by CoreManager.init from the class name and its
 * NAME.appId and NAME.appKey settings.
 */
package app.core;

/**
 * One plugin's settings: its class and the id and key of the SDK it starts.
 */
public class PluginConfig {
    public final String className;
    public final String appId;
    public final String appKey;

    public PluginConfig(String className, String appId, String appKey) {
        this.className = className;
        this.appId = appId;
        this.appKey = appKey;
    }
}
