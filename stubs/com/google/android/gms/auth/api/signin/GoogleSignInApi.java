/*
 * Stand-in for Google Sign-In's GoogleSignInApi, with the one member its callers use.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
