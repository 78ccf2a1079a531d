/*
 * Stand-in for Google Sign-In's GoogleSignInResult: the account, or the status code the sign-in
 * screen ended with (12501 when the user cancelled). toIntent is the screen's answer to the app; a
 * successful one signs the account in.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        // Only code 0 succeeds here; the real Status.isSuccess also accepts negative codes.
        return status.getStatusCode() == 0;
    }

    public Status getStatus() {
        return status;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Intent toIntent() {
        Intent intent = new Intent().putExtra("status", status.getStatusCode());
        if (account != null) {
            intent.putExtra("id", account.getId()).putExtra("email", account.getEmail()).putExtra("idToken", account.getIdToken());
        }
        if (isSuccess()) {
            GoogleSignIn.signedInAccount = account;
        }
        return intent;
    }
}
