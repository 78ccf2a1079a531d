/*
 * Not a Play Games class: the in-memory game service behind the Play Games stand-in clients, one
 * per application. Tests read it, and set the player's side of it (authenticated, signInFailure,
 * callFailure).
 */
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

public final class GamesStore {
    /** The status code of a call made while the player is not signed in. */
    public static final int SIGN_IN_REQUIRED = 4;
    private static final Map<Context, GamesStore> STORES = new WeakHashMap<>();

    public boolean authenticated;
    /** When set, the interactive sign-in fails with it. */
    public Exception signInFailure;
    /** When set, every signed-in call fails with it, as when the network is down. */
    public Exception callFailure;
    public String playerId = "g01";
    public String displayName = "Player";
    public final Map<String, Integer> achievementSteps = new HashMap<>();
    public final Set<String> unlocked = new HashSet<>();
    public final Map<String, Long> bestScores = new HashMap<>();
    public final Map<String, Long> events = new LinkedHashMap<>();
    final Map<String, SnapshotsClient.Saved> snapshots = new HashMap<>();
    private long clock;

    private GamesStore() {
    }

    public static synchronized GamesStore of(Context context) {
        Context app = context.getApplicationContext();
        GamesStore store = STORES.get(app);
        if (store == null) {
            store = new GamesStore();
            STORES.put(app, store);
        }
        return store;
    }

    /** A strictly rising time, so two writes never share a last-modified stamp. */
    long tick() {
        clock = Math.max(System.currentTimeMillis(), clock + 1);
        return clock;
    }

    /** A signed-in player's call: the work's result, or its failure. */
    <T> Task<T> answer(Callable<T> work) {
        if (!authenticated) {
            return Tasks.forException(new ApiException(SIGN_IN_REQUIRED));
        }
        if (callFailure != null) {
            return Tasks.forException(callFailure);
        }
        try {
            // The work runs here, so every Task returned is already complete, while the real Play
            // Games clients answer later.
            return Tasks.forResult(work.call());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
