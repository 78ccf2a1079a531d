/*
 * Sets up the Kakao SDK and runs a Kakao login, passing the access token or the error to a
 * LoginCallback. init has to run before login. It reads the app key through ConfigReader and does
 * nothing if the Kakao classes are absent or the key is empty.
 */
package com.account.login

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.KakaoSdk
import com.kakao.sdk.common.util.Utility
import com.kakao.sdk.user.UserApiClient

object KakaoLoginHelper {

    fun init(context: Context) {
        val kakaoAppKey = ConfigReader.getMetaData(context, "KAKAO_APPKEY")
        // Probes for the class by name, so an app built without the Kakao SDK returns quietly here
        // instead of failing on KakaoSdk.init.
        try {
            Class.forName("com.kakao.sdk.common.KakaoSdk")
        } catch (e: Exception) {
            return
        }
        if (!TextUtils.isEmpty(kakaoAppKey)) {
            KakaoSdk.init(context, kakaoAppKey!!)
            Log.d("KaKaoLogin", "keyHash:" + Utility.getKeyHash(context))
        }
    }

    fun login(context: Context, loginListener: LoginCallback) {
        // Both outcomes pass the code "31". If the SDK returns neither a token nor an error, the
        // listener gets no call.
        val callback: (OAuthToken?, Throwable?) -> Unit = { token, error ->
            if (error != null) {
                Log.e("GSKaKaoLoginImpl", "Login failed.", error)
                loginListener.onError("31", error.message ?: "")
            } else if (token != null) {
                Log.i("GSKaKaoLoginImpl", "Login succeeded.")
                loginListener.onSuccess(
                    "null", "",
                    token.accessToken, "", "31"
                )
            }
        }

        // 카카오톡이 설치되어 있으면 카카오톡으로 로그인, 아니면 카카오계정으로 로그인
        if (UserApiClient.instance.isKakaoTalkLoginAvailable(context)) {
            UserApiClient.instance.loginWithKakaoTalk(context, callback = callback)
        } else {
            UserApiClient.instance.loginWithKakaoAccount(context, callback = callback)
        }
    }
}
