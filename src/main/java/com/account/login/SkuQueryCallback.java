/*
 * Adapts a SkuDetailsFetcher result to QueryGoogleSkuListener. A success result is cast to a List
 * and passed through. A failure reports an empty list and drops the error text, so the listener
 * receives a list on both paths.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import com.torrora.android.sdk.listener.QueryGoogleSkuListener;

import java.util.ArrayList;
import java.util.List;

public final class SkuQueryCallback implements SkuDetailsFetcher.SkuFetchCallback {
    final QueryGoogleSkuListener listener;

    SkuQueryCallback(QueryGoogleSkuListener queryGoogleSkuListener) {
        this.listener = queryGoogleSkuListener;
    }

    public void handleResult(List result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.listener.onResult(result);
    }

    @Override
    public void onFail(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.listener.onResult(new ArrayList());
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((List) result);
    }
}
