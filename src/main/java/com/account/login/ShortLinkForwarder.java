/*
 * Passes Singular short-link results on to a wrapped handler and does nothing when that handler is
 * null, so callers may supply no handler.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import com.singular.sdk.ShortLinkHandler;

public final class ShortLinkForwarder implements ShortLinkHandler {
    final ShortLinkHandler delegate;

    ShortLinkForwarder(ShortLinkHandler pDelegate) {
        this.delegate = pDelegate;
    }

    @Override
    public void onSuccess(String shortLinkURL) {
        // checkNotNullParameter throws on a null link before anything is forwarded; onError does
        // the same for a null error.
        Intrinsics.checkNotNullParameter(shortLinkURL, "shortLinkURL");
        if (this.delegate != null) {
            this.delegate.onSuccess(shortLinkURL);
        }
    }

    @Override
    public void onError(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        if (this.delegate != null) {
            this.delegate.onError(error);
        }
    }
}
