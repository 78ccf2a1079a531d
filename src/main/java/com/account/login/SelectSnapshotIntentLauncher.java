/*
 * Wraps an activity as a one-argument Kotlin function that starts the snapshot selection Intent it
 * receives for a result.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.content.Intent;

final class SelectSnapshotIntentLauncher extends Lambda implements Function1 {
    final Activity activity;

    SelectSnapshotIntentLauncher(Activity activity) {
        super(1);
        this.activity = activity;
    }

    public final void startSelectSnapshotIntent(Intent intent) {
        // Request code 9009 is fixed here, not taken from PlayGamesManager like the other
        // launchers.
        this.activity.startActivityForResult(intent, 9009);
    }

    @Override
    public Object invoke(Object value) {
        this.startSelectSnapshotIntent((Intent)value);
        return Unit.INSTANCE;
    }
}
