/*
 * Forwards each resolved link straight to SingularTracker.inspectLinkParams and keeps no state, so
 * one instance can serve every link.
 */
package com.account.login;

import com.singular.sdk.SingularLinkHandler;
import com.singular.sdk.SingularLinkParams;

/**
 * The handler SingularTracker.init gives Singular for the link the app was opened through; it
 * reads the resolved link's params.
 */
public final class SingularLinkListener implements SingularLinkHandler {
    @Override
    public void onResolved(SingularLinkParams params) {
        SingularTracker.inspectLinkParams(params);
    }
}
