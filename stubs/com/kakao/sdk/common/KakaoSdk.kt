/*
 * Stand-in for the Kakao SDK's start: it keeps the app key and the application context.
 */
package com.kakao.sdk.common

import android.content.Context

object KakaoSdk {
    var appKey: String? = null
    var applicationContext: Context? = null

    fun init(context: Context, appKey: String) {
        this.applicationContext = context.applicationContext
        this.appKey = appKey
    }
}
