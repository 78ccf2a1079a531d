/*
 * Stand-in for the Singular SDK's resolved link: the deep link, its passthrough value and whether
 * it came deferred (after install) rather than from the opening intent.
 */
package com.singular.sdk;

public final class SingularLinkParams {
    private final String deeplink;
    private final String passthrough;
    private final boolean deferred;

    SingularLinkParams(String deeplink, String passthrough, boolean deferred) {
        this.deeplink = deeplink;
        this.passthrough = passthrough;
        this.deferred = deferred;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getPassthrough() {
        return passthrough;
    }

    public boolean isDeferred() {
        return deferred;
    }
}
