/*
 * Stand-in for the Kakao user API's sign-in. Kakao's sign-in service is not rebuilt: once
 * KakaoSdk.init has run, a sign-in through KakaoTalk (when that app is installed) or a Kakao
 * account ends as signin.SignInService.of("kakao") is set to end (signed in with a fresh token,
 * cancelled or failed, both of these as an error).
 */
package com.kakao.sdk.user

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk
import signin.SignInService

class UserApiClient private constructor() {
    fun isKakaoTalkLoginAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.kakao.talk", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun loginWithKakaoTalk(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) = login("KakaoTalk", context, callback)

    fun loginWithKakaoAccount(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) = login("Kakao account", context, callback)

    private fun login(route: String, context: Context, callback: (OAuthToken?, Throwable?) -> Unit) {
        if (KakaoSdk.appKey == null) {
            callback(null, IllegalStateException("KakaoSdk is not initialized"))
            return
        }
        SignInService.of("kakao").signIn(context as? Activity, object : SignInService.Listener {
            override fun onSignedIn(account: SignInService.Account) = callback(OAuthToken(account.accessToken), null)

            // A cancelled sign-in gives an IllegalStateException here, unlike the Kakao SDK, which
            // reports cancelling as a ClientError whose reason is ClientErrorCause.Cancelled.
            override fun onCancelled() = callback(null, IllegalStateException("$route sign-in cancelled"))

            override fun onFailed(message: String) = callback(null, IllegalStateException(message))
        })
    }

    companion object {
        val instance = UserApiClient()
    }
}
