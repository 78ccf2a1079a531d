/*
 * Stand-in for Google Sign-In's GoogleSignInAccount, under the member names its callers use.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String idToken;

    public GoogleSignInAccount(String id, String email, String idToken) {
        this.id = id;
        this.email = email;
        this.idToken = idToken;
    }

    public String o() {
        return id;
    }

    public String r() {
        return idToken;
    }

    public String f() {
        return email;
    }
}
