/*
 * Stand-in for the Kakao user API's sign-in. Kakao's sign-in service is not rebuilt: a sign-in
 * through KakaoTalk (when that app is installed) or a Kakao account answers an error, and first
 * fails when KakaoSdk.init has not run. It keeps the route last asked for.
 */
package com.kakao.sdk.user

import android.content.Context
import android.content.pm.PackageManager
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk

class UserApiClient private constructor() {
    var loginRoute: String? = null

    fun isKakaoTalkLoginAvailable(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.kakao.talk", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun loginWithKakaoTalk(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) = login("KakaoTalk", callback)

    fun loginWithKakaoAccount(context: Context, callback: (OAuthToken?, Throwable?) -> Unit) = login("Kakao account", callback)

    private fun login(route: String, callback: (OAuthToken?, Throwable?) -> Unit) {
        loginRoute = route
        if (KakaoSdk.appKey == null) {
            callback(null, IllegalStateException("KakaoSdk is not initialized"))
        } else {
            callback(null, UnsupportedOperationException("$route sign-in is not available here"))
        }
    }

    companion object {
        val instance = UserApiClient()
    }
}
