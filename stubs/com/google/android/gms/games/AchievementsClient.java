/*
 * Stand-in for Play Games v2's AchievementsClient: steps and unlocks kept in the store (ignored
 * while the player is not signed in); the achievements screen is an Intent that nothing answers.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class AchievementsClient {
    private final GamesStore store;

    AchievementsClient(GamesStore store) {
        this.store = store;
    }

    public Task<Intent> getAchievementsIntent() {
        return store.answer(() -> new Intent("com.google.android.gms.games.stand_in.ACHIEVEMENTS"));
    }

    public void increment(String id, int numSteps) {
        if (store.authenticated) {
            store.achievementSteps.merge(id, numSteps, Integer::sum);
        }
    }

    public void unlock(String id) {
        if (store.authenticated) {
            store.unlocked.add(id);
        }
    }
}
