/*
 * Kotlin three-argument function used as the completion callback of querySkusAlt; super(3)
 * declares that arity. invoke casts its arguments to a success flag, a list and a message, then
 * forwards only the list to the listener, whatever the flag says.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import com.torrora.android.sdk.listener.QueryGoogleSkuV5Listener;

import java.util.List;

final class SkuQueryV5AltResultHandler extends Lambda implements Function3 {
    final QueryGoogleSkuV5Listener listener;

    SkuQueryV5AltResultHandler(QueryGoogleSkuV5Listener listener) {
        super(3);
        this.listener = listener;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        onQueryResult((Boolean) obj, (List) obj2, (String) obj3);
        return Unit.INSTANCE;
    }

    public final void onQueryResult(Boolean success, List list, String message) {
        this.listener.onResult(list);
    }
}
