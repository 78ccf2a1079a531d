/*
 * Stand-in for Google Sign-In's GoogleSignInClient: the sign-in screen's Intent (nothing here
 * answers it; see GoogleSignInResult.toIntent) and the sign-out.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.stand_in.SIGN_IN").putExtra("clientId", options.clientId);
    }

    public Task<Void> signOut() {
        // The account is cleared at once and the returned Task is already complete, unlike the
        // real sign-out.
        GoogleSignIn.signedInAccount = null;
        return Tasks.forResult(null);
    }
}
