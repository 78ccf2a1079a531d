/*
 * Sets up TapTap login and runs the login flow. init reads the client id from config, checks that
 * the TapTap login class exists, starts TapCommon only when a client token is also configured, and
 * then initialises TapLoginHelper for the IO region. login registers a result wrapper and either
 * reports the existing token at once or starts interactive login. The wrapper turns SDK results
 * into LoginCallback calls and updates the loggedIn flag.
 */
package com.account.login

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.taptap.sdk.AccessToken
import com.taptap.sdk.AccountGlobalError
import com.taptap.sdk.LoginSdkConfig
import com.taptap.sdk.RegionType
import com.taptap.sdk.TapLoginHelper
import com.tds.common.TapCommon
import com.tds.common.entities.TapConfig

class TapLoginManager
{
    companion object
    {
        // Written only through setLoggedIn from LoginResultWrapper; nothing in this class reads
        // it.
        private var loggedIn = false;

        @JvmStatic
        fun init(context: Context)
        {
            val clientId = ConfigReader.getString(context, "TapTap_Client_ID");
            // With no client id configured, no TapTap SDK is initialised at all.
            if (TextUtils.isEmpty(clientId))
            {
                return;
            }

            try
            {
                // If the TapTap login class is not on the classpath, init returns quietly.
                Class.forName("com.taptap.sdk.TapLoginHelper");
            }
            catch (ex: Exception)
            {
                return;
            }

            val clientToken = ConfigReader.getString(context, "TapTap_Client_Token");
            // TapCommon is skipped without a client token, but TapLoginHelper is still initialised
            // below.
            if (!TextUtils.isEmpty(clientToken))
            {
                TapCommon.init(
                    TapConfig.Builder().withClientId(clientId).withClientToken(clientToken)
                        .withAppContext(context).withRegionType(1)
                        .build())
            }

            val config = LoginSdkConfig()
            config.regionType = RegionType.IO
            TapLoginHelper.init(context, clientId, config)
        }

        fun setLoggedIn(value: Boolean)
        {
            loggedIn = value;
        }
    }

    fun login(activity: Activity, callback: LoginCallback?)
    {
        // Registered on every call, before the token check, so a later startTapLogin result
        // reaches this callback.
        TapLoginHelper.registerLoginCallback(LoginResultWrapper(callback))
        // With a stored token, the callback is invoked directly from the current profile and
        // token, and the registered wrapper is not involved, so loggedIn is not updated on this
        // path.
        if (TapLoginHelper.getCurrentAccessToken() != null)
        {
            // 已经登录过
            val profile = TapLoginHelper.getCurrentProfile()
            // 直接使用已经登录的token
            callback?.onSuccess(
                "null",
                profile.getName(),
                TapLoginHelper.getCurrentAccessToken().access_token,
                TapLoginHelper.getCurrentAccessToken().mac_key,
                "21"
            )
        }
        else
        {
            // 发起登录
            TapLoginHelper.startTapLogin(activity, arrayOf("public_profile"));
        }
    }

    // Every outcome sets loggedIn, even when wrapped is null. success, cancel and error all pass
    // the same "21" value to the callback.
    class LoginResultWrapper(private val wrapped: LoginCallback?) : TapLoginHelper.TapLoginResultCallback
    {
        override fun onLoginSuccess(token: AccessToken)
        {
            Log.d("GSTapTapLoginManager", "TapTap authorization succeed");
            setLoggedIn(true);
            // The name comes from the helper's current profile, while the token fields come from
            // the token passed to this callback.
            val profile = TapLoginHelper.getCurrentProfile()
            wrapped?.onSuccess(
                "null",
                profile.getName(),
                token.access_token,
                token.mac_key,
                "21"
                                   )
        }

        override fun onLoginCancel()
        {
            setLoggedIn(false);
            Log.d("GSTapTapLoginManager", "TapTap authorization cancelled");
            wrapped?.onCancel("21")
        }

        override fun onLoginError(globalError: AccountGlobalError)
        {
            setLoggedIn(false);
            Log.d("GSTapTapLoginManager", "TapTap authorization failed. cause: " + globalError.getMessage());
            wrapped?.onError("21", globalError.getMessage())
        }
    }
}
