/*
 * Stand-in for Play Games v2's GamesSignInClient. The interactive sign-in shows nothing: it signs
 * the player in, unless the store holds a sign-in failure.
 */
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesSignInClient {
    private final GamesStore store;

    GamesSignInClient(GamesStore store) {
        this.store = store;
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(store.authenticated));
    }

    public Task<AuthenticationResult> signIn() {
        if (store.signInFailure != null) {
            return Tasks.forException(store.signInFailure);
        }
        // The returned task is already complete, while the real sign-in finishes after its screen.
        store.authenticated = true;
        return Tasks.forResult(new AuthenticationResult(true));
    }
}
