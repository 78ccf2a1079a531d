/*
 * Robolectric tests of GoogleLoginManager's sign-in flow through request code 2526, with results
 * fed straight to its static onActivityResult. The callback is the Calls recorder from
 * PlayGamesManagerTest, which keeps each event as a string; PlayGamesManagerTest.idle() lets
 * posted work finish before the recorded strings are read. The cases cover the missing client id,
 * success, cancel, error, an unrelated request code, a null result intent and sign-out.
 */
package com.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginManagerTest {
    Activity activity;
    /**
     * Records callbacks as strings such as "success u1  tok  8" in call order; the last assertion
     * reads the whole list.
     */
    final PlayGamesManagerTest.Calls calls = new PlayGamesManagerTest.Calls();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    void setClientId(String clientId) {
        // startSignIn reads the client id from the app's meta-data, so it must be set before the
        // call.
        testsupport.Sdk.metaData().putString("google-signin-client_id", clientId);
    }

    /** The sign-in screen's answer, handed back to the manager as the host activity does. */
    void answer(int requestCode, GoogleSignInAccount account, int status) {
        // Wraps the account and status code into the same intent the sign-in screen returns.
        Intent data = new GoogleSignInResult(account, new Status(status)).toIntent();
        GoogleLoginManager.onActivityResult(activity, requestCode, Activity.RESULT_OK, data);
        PlayGamesManagerTest.idle();
    }

    @Test
    public void startSignInNeedsAClientIdAndStartsRequest2526() {
        GoogleLoginManager.startSignIn(activity, calls);
        // Without a client id the callback gets an error and no sign-in screen is started.
        assertTrue(calls.seen.get(0).startsWith("error 8 start signIn Intent exception:"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        setClientId("client-1");
        GoogleLoginManager.startSignIn(activity, calls);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2526, started.requestCode);
        assertEquals("client-1", started.intent.getStringExtra("clientId"));
    }

    @Test
    public void signInResultsReachTheCallbackAndFailuresSignOut() {
        setClientId("client-1");
        GoogleLoginManager.startSignIn(activity, calls);
        answer(2526, new GoogleSignInAccount("u1", null, "tok"), 0);
        assertEquals("u1", GoogleLoginManager.userId);
        assertNotNull(GoogleSignIn.signedInAccount);

        // Request code 2525 is not this manager's, so it adds no entry; status 12501 on 2526
        // becomes "cancel 8" and clears the signed-in account.
        answer(2525, null, 12501);
        answer(2526, null, 12501);
        assertNull(GoogleSignIn.signedInAccount);
        answer(2526, new GoogleSignInAccount("u2", "a@b.c", "tok2"), 0);
        // Status 12500 becomes an error carrying the status text and also signs out.
        answer(2526, null, 12500);
        assertNull(GoogleSignIn.signedInAccount);
        // A cancelled result with a null intent is reported as an error, not a cancel.
        GoogleLoginManager.onActivityResult(activity, 2526, Activity.RESULT_CANCELED, null);
        GoogleLoginManager.signOut(activity, calls);
        PlayGamesManagerTest.idle();

        // The null email of u1 shows as an empty field, hence the double space.
        assertEquals(List.of("success u1  tok  8", "cancel 8", "success u2 a@b.c tok2  8",
                "error 8 Status{statusCode=12500}", "error 8 onActivityResult data is null", "logout"), calls.seen);
    }
}
