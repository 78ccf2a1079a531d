/*
 * Kotlin function adapter that forwards a snapshot open result, data or conflict alike, unchanged
 * to the DataCallBack's onSuccess; conflicts are not resolved here.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import com.google.android.gms.games.SnapshotsClient;
import com.torrora.android.sdk.listener.DataCallBack;

final class SnapshotOpenCallback extends Lambda implements Function1 {
    final DataCallBack callBack;

    SnapshotOpenCallback(DataCallBack callBack) {
        super(1);
        this.callBack = callBack;
    }

    public final void notifySnapshotOpened(SnapshotsClient.DataOrConflict result) {
        // A null value throws here instead of reaching the callback.
        Intrinsics.checkNotNull(result);
        callBack.onSuccess(result);
    }

    @Override
    public Object invoke(Object value) {
        this.notifySnapshotOpened((SnapshotsClient.DataOrConflict)value);
        return Unit.INSTANCE;
    }
}
