/*
 * Stand-in for Google Sign-In's GoogleSignIn. It holds the signed-in account: set by the sign-in
 * screen's answer (GoogleSignInResult.toIntent), cleared by the client's sign-out.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

public final class GoogleSignIn {
    /**
     * The real library has no such field; apps read the account through getLastSignedInAccount.
     */
    public static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }
}
