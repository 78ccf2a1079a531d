/*
 * Immutable value holding a third-party sign-in's uid, open type, name and token.
 */
package com.torrora.android.sdk.innerbean

data class ThirdLoginInfo(
        val uid: String,
        val openType: String,
        val thirdUserName: String,
        val authToken: String
)
