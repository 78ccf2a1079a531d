/*
 * Stand-in for the TapTap login SDK. It keeps what init was given and the result callback last
 * registered. TapTap's sign-in service is not rebuilt: once init has run, a sign-in ends as
 * signin.SignInService.of("taptap") is set to end, and a signed-in player stays signed in (token
 * and profile) for later logins.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

import signin.SignInService;

public final class TapLoginHelper {
    public static Context context;
    public static String clientId;
    public static LoginSdkConfig config;
    private static TapLoginResultCallback callback;
    private static AccessToken currentAccessToken;
    private static Profile currentProfile;

    private TapLoginHelper() {
    }

    public static void init(Context ctx, String id, LoginSdkConfig sdkConfig) {
        context = ctx;
        clientId = id;
        config = sdkConfig;
    }

    public static void registerLoginCallback(TapLoginResultCallback resultCallback) {
        callback = resultCallback;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    /**
     * The permissions are ignored here, while TapTap asks the player to grant them.
     */
    public static void startTapLogin(Activity activity, String[] permissions) {
        if (clientId == null) {
            callback.onLoginError(new AccountGlobalError("TapLoginHelper is not initialized"));
            return;
        }
        SignInService.of("taptap").signIn(activity, new SignInService.Listener() {
            @Override
            public void onSignedIn(SignInService.Account account) {
                currentAccessToken = new AccessToken();
                currentAccessToken.access_token = account.accessToken;
                // mac_key gets the provider's id token here, where TapTap issues a separate MAC
                // key with its token.
                currentAccessToken.mac_key = account.idToken;
                currentProfile = new Profile(account.name);
                callback.onLoginSuccess(currentAccessToken);
            }

            @Override
            public void onCancelled() {
                callback.onLoginCancel();
            }

            @Override
            public void onFailed(String message) {
                callback.onLoginError(new AccountGlobalError(message));
            }
        });
    }

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }
}
