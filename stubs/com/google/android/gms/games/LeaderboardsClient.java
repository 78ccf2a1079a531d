/*
 * Stand-in for Play Games v2's LeaderboardsClient: each leaderboard keeps the player's best
 * (highest) score (ignored while the player is not signed in).
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class LeaderboardsClient {
    private final GamesStore store;

    LeaderboardsClient(GamesStore store) {
        this.store = store;
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return store.answer(() -> new Intent("com.google.android.gms.games.stand_in.LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId));
    }

    public void submitScore(String leaderboardId, long score) {
        if (store.authenticated) {
            // Always keeps the highest score, even for leaderboards the real service ranks
            // lower-is-better.
            store.bestScores.merge(leaderboardId, score, Math::max);
        }
    }
}
