/*
 * Stand-in for Play Games v2's PlayersClient: the store's signed-in player.
 */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public final class PlayersClient {
    private final GamesStore store;

    PlayersClient(GamesStore store) {
        this.store = store;
    }

    public Task<Player> getCurrentPlayer() {
        return store.answer(() -> new Player(store.playerId, store.displayName));
    }
}
