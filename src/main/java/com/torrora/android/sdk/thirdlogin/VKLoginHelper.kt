/*
 * Signs in with the "vk" provider and copies the account into the result intent for the caller's
 * onActivityResult.
 */
package com.torrora.android.sdk.thirdlogin

import android.app.Activity
import android.content.Intent
import app.activity.ResultLaunchActivity
import signin.SignInService

/**
 * VK sign-in, run for the caller's result under request code 1211: the VK user id as a number
 * ("uid") and the access token ("token").
 */
class VKLoginHelper : ResultLaunchActivity() {
    override fun provider() = "vk"

    override fun putAccount(data: Intent, account: SignInService.Account) {
        // An id that does not parse as a Long leaves "uid" out: "123" is put as 123L, while "abc"
        // puts nothing.
        account.id.toLongOrNull()?.let { data.putExtra("uid", it) }
        data.putExtra("token", account.accessToken)
    }

    companion object {
        @JvmStatic
        fun login(activity: Activity) {
            activity.startActivityForResult(Intent(activity, VKLoginHelper::class.java), 1211)
        }
    }
}
