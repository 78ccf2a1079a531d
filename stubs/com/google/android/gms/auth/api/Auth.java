/*
 * Stand-in for Google Sign-In's Auth entry point. GoogleSignInApi reads the sign-in screen's
 * answer: the GoogleSignInResult that GoogleSignInResult.toIntent wrote, or null for an Intent
 * without one.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = data -> {
        if (!data.hasExtra("status")) {
            return null;
        }
        GoogleSignInAccount account = data.hasExtra("id") ? new GoogleSignInAccount(
                data.getStringExtra("id"), data.getStringExtra("email"), data.getStringExtra("idToken")) : null;
        return new GoogleSignInResult(account, new Status(data.getIntExtra("status", 0)));
    };

    private Auth() {
    }
}
