/*
 * Stand-in for the Singular SDK's start settings: key, secret, and the opening intent with the
 * handler for its link.
 */
package com.singular.sdk;

import android.content.Intent;

public final class SingularConfig {
    public final String apiKey;
    public final String secret;
    public Intent openIntent;
    public SingularLinkHandler linkHandler;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withSingularLink(Intent intent, SingularLinkHandler handler) {
        openIntent = intent;
        linkHandler = handler;
        return this;
    }
}
