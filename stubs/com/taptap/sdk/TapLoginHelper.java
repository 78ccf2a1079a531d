/*
 * Stand-in for the TapTap login SDK. It keeps what init was given and the result callback last
 * registered. TapTap's sign-in service is not rebuilt: nobody is signed in, and a sign-in
 * answers the callback with an error.
 */
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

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

    public static void startTapLogin(Activity activity, String[] permissions) {
        if (callback != null) {
            callback.onLoginError(new AccountGlobalError(clientId == null
                    ? "TapLoginHelper is not initialized" : "TapTap sign-in is not available here"));
        }
    }

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }
}
