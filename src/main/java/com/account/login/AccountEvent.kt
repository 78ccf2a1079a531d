/*
 * Carries an activity result from a provider sign-in and turns it into LoginCallback calls chosen
 * by the result code.
 */
package com.account.login

import android.app.Activity
import android.content.Intent

/**
 * The result of a provider sign-in that runs as its own activity (Epic, EpicLoginAct under its
 * request code), as that activity hands it back; posted on EventBus for the bind page that
 * subscribes, or handed on directly. deliverTo reports it to a sign-in callback the way the
 * login host reads it: "uid", "name" and "token" on RESULT_OK, a cancel, else the "error".
 */
class AccountEvent(val openType: String, val resultCode: Int, val data: Intent?) {

    fun deliverTo(callback: LoginCallback) {
        // Any code other than RESULT_OK or RESULT_CANCELED, such as RESULT_FIRST_USER, is reported
        // as an error.
        when (resultCode) {
            // Missing extras, or no intent at all, become empty strings, and the fourth argument
            // is always empty, so the callback never gets null.
            Activity.RESULT_OK -> callback.onSuccess(data?.getStringExtra("uid") ?: "", data?.getStringExtra("name") ?: "",
                data?.getStringExtra("token") ?: "", "", openType)
            Activity.RESULT_CANCELED -> callback.onCancel(openType)
            else -> callback.onError(openType, data?.getStringExtra("error") ?: "")
        }
    }
}
