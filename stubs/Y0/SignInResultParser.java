/*
 * Stand-in for Google Sign-In's reader of the sign-in screen's answer, under the name its callers
 * use: the SignInResult that a1.SignInResult.toIntent wrote, or null for an Intent without one.
 */
package Y0;

import android.content.Intent;

import a1.SignInResult;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class SignInResultParser {
    public static final Companion Companion = new Companion();

    private SignInResultParser() {
    }

    public static final class Companion {
        private Companion() {
        }

        public SignInResult getSignInResultFromIntent(Intent data) {
            if (!data.hasExtra("status")) {
                return null;
            }
            GoogleSignInAccount account = data.hasExtra("id") ? new GoogleSignInAccount(
                    data.getStringExtra("id"), data.getStringExtra("email"), data.getStringExtra("idToken")) : null;
            return new SignInResult(account, new Status(data.getIntExtra("status", 0)));
        }
    }
}
