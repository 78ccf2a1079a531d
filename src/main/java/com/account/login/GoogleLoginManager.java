/*
 * Drives Google Sign-In for an activity and reports the outcome through one stored LoginCallback.
 * signInWithGoogle signs out first, then startSignIn builds sign-in options using the client id
 * from ConfigReader and launches the sign-in intent with request code 2526. The host activity must
 * forward its results to onActivityResult, which unpacks the GoogleSignInResult and hands it to
 * handleSignInResult. On success the account id and ID token are kept in the static userId and
 * idToken fields before onSuccess is called. Each onCancel, onError and onSuccess call passes the
 * string "8".
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.tasks.Task;

public final class GoogleLoginManager {

    public static final GoogleLoginManager INSTANCE = new GoogleLoginManager();

    /**
     * Set by startSignIn and read only when the activity result arrives, so a second startSignIn
     * replaces the listener for any sign-in still pending.
     */
    private static LoginCallback loginCallback;

    /**
     * Empty until a sign-in succeeds, then overwritten on each success; signOut does not clear
     * this or idToken.
     */
    public static String userId = "";

    public static String idToken = "";

    private GoogleLoginManager() {
    }

    /**
     * On failure, status 12501 becomes onCancel and any other status becomes onError with the
     * status text; both paths then sign out with a null callback, so no onLogout follows.
     */
    private static void handleSignInResult(Activity activity, GoogleSignInResult signInResult) {
        Log.d("GSGoogleLoginManager", "handleSignInResult: " + signInResult.isSuccess() + "/" + signInResult.getStatus().getStatusCode());
        if (!signInResult.isSuccess()) {
            // 12501: the user cancelled the sign-in
            if (signInResult.getStatus().getStatusCode() == 12501) {
                if (loginCallback != null) {
                    loginCallback.onCancel("8");
                }
            } else if (loginCallback != null) {
                loginCallback.onError("8", "" + signInResult.getStatus());
            }
            signOut(activity, null);
            return;
        }

        // A success result with no account is reported as an error and, unlike the failure branch,
        // does not sign out.
        GoogleSignInAccount acct = signInResult.getSignInAccount();
        if (acct == null) {
            if (loginCallback != null) {
                loginCallback.onError("8", "acct is null");
            }
            return;
        }
        String id = acct.getId();
        // checkNotNull throws if the account has no id or no ID token, so such a result ends in an
        // exception instead of a callback.
        Intrinsics.checkNotNull(id);
        userId = id;
        String token = acct.getIdToken();
        Intrinsics.checkNotNull(token);
        idToken = token;
        if (loginCallback != null) {
            String email = acct.getEmail();
            // A missing email is sent as "" so onSuccess always receives a string.
            if (email == null) {
                email = "";
            }
            loginCallback.onSuccess(userId, email, idToken, "", "8");
        }
    }

    private static final void notifyLogoutComplete(LoginCallback callback, Task it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (callback != null) {
            callback.onLogout();
        }
    }

    /**
     * The callback is stored before anything can fail, so errors from the later activity result
     * reach it. Any exception while loading config, building options or launching the intent goes
     * to onError instead of being thrown.
     */
    public static void startSignIn(Activity activity, LoginCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        loginCallback = callback;
        try {
            ConfigReader.loadConfig(activity);
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestId().requestIdToken(ConfigReader.getString(activity, "google-signin-client_id")).requestEmail().build();
            Intrinsics.checkNotNullExpressionValue(gso, "build(...)");
            Intent signInIntent = GoogleSignIn.getClient(activity, gso).getSignInIntent();
            Intrinsics.checkNotNullExpressionValue(signInIntent, "getSignInIntent(...)");
            // The result comes back through onActivityResult, whose check for 2526 must match this
            // code.
            activity.startActivityForResult(signInIntent, 2526);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError("8", "start signIn Intent exception:" + e.getMessage());
            }
        }
    }

    /**
     * A null callback, as passed by handleSignInResult and signInWithGoogle, makes both completion
     * and exceptions silent.
     */
    public static void signOut(Activity activity, LoginCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestId().requestIdToken(ConfigReader.getString(activity, "google-signin-client_id")).requestEmail().build();
            Intrinsics.checkNotNullExpressionValue(gso, "build(...)");
            // onLogout fires when the task completes; the task's result is not inspected.
            GoogleSignIn.getClient(activity, gso).signOut().addOnCompleteListener(it -> GoogleLoginManager.notifyLogoutComplete(callback, it));
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError("8", "logout exception:" + e.getMessage());
            }
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Results for other request codes belong to other flows and are left untouched.
        if (requestCode != 2526) {
            return;
        }

        if (data == null) {
            if (loginCallback != null) {
                loginCallback.onError("8", "onActivityResult data is null");
            }
        } else {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                handleSignInResult(activity, result);
            } else if (loginCallback != null) {
                loginCallback.onError("8", "getSignInResultFromIntent is null");
            }
        }
    }

    /**
     * The sign-out runs asynchronously and is not awaited before startSignIn launches the intent.
     */
    public static void signInWithGoogle(Activity activity, LoginCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        signOut(activity, null);
        startSignIn(activity, callback);
    }
}
