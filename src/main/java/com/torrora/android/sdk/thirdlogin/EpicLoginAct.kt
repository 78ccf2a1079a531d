/*
 * Signs in with the "epic" provider of the result-launching screen and copies the account into the
 * result intent, which the starting page receives in onActivityResult.
 */
package com.torrora.android.sdk.thirdlogin

import android.app.Activity
import android.content.Intent
import app.activity.ResultLaunchActivity
import signin.SignInService

/**
 * Epic sign-in, run for the caller's result under REQUEST_CODE: the Epic account id ("uid"),
 * its display name ("name") and the access token ("token").
 */
class EpicLoginAct : ResultLaunchActivity() {
    override fun provider() = "epic"

    override fun putAccount(data: Intent, account: SignInService.Account) {
        data.putExtra("uid", account.id).putExtra("name", account.name).putExtra("token", account.accessToken)
    }

    companion object {
        /**
         * Lets the caller's onActivityResult tell this sign-in's result apart from others.
         */
        const val REQUEST_CODE = 1033

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, EpicLoginAct::class.java), REQUEST_CODE)
        }
    }
}
