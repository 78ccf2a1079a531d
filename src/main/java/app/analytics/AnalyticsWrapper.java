/*
 * Passes event logs and user-property settings straight to one delegate given at construction,
 * adding no logic except one fixed argument.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.V0_2;

public class AnalyticsWrapper {

    private final V0_2 delegate;

    public AnalyticsWrapper(V0_2 delegate) {
        this.delegate = delegate;
    }

    public void logEvent(String eventName, String action, Bundle bundle) {
        delegate.z(eventName, action, bundle);
    }

    public void setUserProperty(String property, String value, Object obj) {
        // The fourth argument is always true here, so callers cannot choose it.
        delegate.u(property, value, obj, true);
    }

}
