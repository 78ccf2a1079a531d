/*
 * Stand-in for the Singular SDK's handler of the link an app was opened through.
 */
package com.singular.sdk;

public interface SingularLinkHandler {
    void onResolved(SingularLinkParams params);
}
