/*
 * Wraps an activity as a one-argument Kotlin function; invoke casts its argument to Intent and
 * starts that Intent for a result, returning Unit.
 */
package com.account.login;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.content.Intent;

final class LeaderboardIntentLauncher extends Lambda implements Function1 {
    final Activity activity;

    LeaderboardIntentLauncher(Activity activity) {
        super(1);
        this.activity = activity;
    }

    public final void startLeaderboardIntent(Intent intent) {
        // Tagged with PlayGamesManager's leaderboard request code, 9004, so it differs from the
        // achievements code 9003.
        this.activity.startActivityForResult(intent, PlayGamesManager.getLeaderboardRequestCode());
    }

    @Override
    public Object invoke(Object value) {
        this.startLeaderboardIntent((Intent)value);
        return Unit.INSTANCE;
    }
}
