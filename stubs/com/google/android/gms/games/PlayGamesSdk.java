/*
 * Stand-in for Play Games v2's PlayGamesSdk: initialize readies the in-memory game service of
 * the application (a null context throws).
 */
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        GamesStore.of(context);
    }
}
