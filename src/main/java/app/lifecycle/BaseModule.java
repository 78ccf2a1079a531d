/*
 * Supplies default application lifecycle handling for modules: onCreate stores the application,
 * initialises the core manager and creates a tracker, so tracker and application stay null until
 * it runs. The other lifecycle hooks are empty for subclasses to override.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import app.core.CoreManager;
import app.tracking.BstConfig;

public abstract class BaseModule implements AttachCallback {
    protected Application application;
    protected Activity activity;
    protected BstConfig tracker;
    protected ResultListener listener;

    public void attachContext(Application application, Context context) {}

    public void onCreate(Application application) {
        this.application = application;
        CoreManager.getInstance().init(application);
        this.tracker = new BstConfig(this.application);
    }
    public void onConfigChanged(Application application, Configuration newConfig) {}
    public void onTerminate(Application application) {}
    public void onLowMemory(Application application) {}
    public void onTrimMemory(Application application, int level) {}

    // Runs the action on the UI thread only while the current activity is alive
    public void postToUi(Runnable action) {
        // Does nothing until activity is assigned, and also ignores a null action.
        if (this.activity == null || this.activity.isFinishing() || this.activity.isDestroyed() || action == null) return;
        this.activity.runOnUiThread(action);
    }

    /**
     * Replaces any earlier listener; null is stored as given.
     */
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }
}
