/*
 * Stand-in for the Singular SDK's answer to a short-link request.
 */
package com.singular.sdk;

public interface ShortLinkHandler {
    void onSuccess(String shortLinkURL);

    void onError(String error);
}
