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

final class AchievementsIntentLauncher extends Lambda implements Function1 {
    final Activity activity;

    AchievementsIntentLauncher(Activity activity) {
        super(1);
        this.activity = activity;
    }

    public final void startAchievementsIntent(Intent intent) {
        // Uses PlayGamesManager's achievements request code, 9003, to tag the result.
        this.activity.startActivityForResult(intent, PlayGamesManager.getAchievementsRequestCode());
    }

    @Override
    public Object invoke(Object value) {
        this.startAchievementsIntent((Intent)value);
        return Unit.INSTANCE;
    }
}
