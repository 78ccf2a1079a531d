/*
 * Stand-in for Play Games v2's PlayGames: the clients, all backed by the application's GamesStore.
 */
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient(GamesStore.of(activity));
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient(GamesStore.of(activity));
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient(GamesStore.of(activity));
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient(GamesStore.of(activity));
    }

    public static EventsClient getEventsClient(Activity activity) {
        return new EventsClient(GamesStore.of(activity));
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient(GamesStore.of(activity));
    }
}
