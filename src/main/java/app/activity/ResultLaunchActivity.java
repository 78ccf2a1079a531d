package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torrora.android.sdk.base.BaseActivity;

import signin.SignInService;

/**
 * A provider's sign-in run for its caller's onActivityResult: RESULT_OK with the account's
 * extras, RESULT_CANCELED, or RESULT_FIRST_USER with the reason under "error". This one is
 * TikTok's ("Access_Token" and "Code_Verifier"); subclasses name another provider and extras.
 */
public class ResultLaunchActivity extends BaseActivity {

    public static void launchForResult(Activity activity) {
        // The caller's onActivityResult receives this result under request code 1024.
        activity.startActivityForResult(new Intent(activity, ResultLaunchActivity.class), 1024);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignInService.of(provider()).signIn(this, new SignInService.Listener() {
            @Override
            public void onSignedIn(SignInService.Account account) {
                Intent data = new Intent();
                putAccount(data, account);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onCancelled() {
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onFailed(String message) {
                setResult(RESULT_FIRST_USER, new Intent().putExtra("error", message));
                finish();
            }
        });
    }

    protected String provider() {
        return "tiktok";
    }

    protected void putAccount(Intent data, SignInService.Account account) {
        data.putExtra("Access_Token", account.accessToken);
        data.putExtra("Code_Verifier", account.idToken);
    }
}
