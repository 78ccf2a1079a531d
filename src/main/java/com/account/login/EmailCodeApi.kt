/*
 * Static entry points that Java can call. sendCode posts the email and type to /v1/email/sendCode
 * and hands the answer unchanged to the caller's callback; log writes one debug line.
 */
package com.account.login

import com.torrora.android.sdk.utils.log.QGLog

/**
 * Mail codes from the account server; type says what the code is for (register, reset password,
 * bind, login).
 */
class EmailCodeApi {
    companion object {
        @JvmStatic
        fun sendCode(email: String, type: Int, callback: ResultCallback) {
            ApiClient.post("/v1/email/sendCode", mapOf("email" to email, "type" to type), callback)
        }

        /** Notes that the agreement text was shown or one of its links had nothing to open. */
        @JvmStatic
        fun log() {
            QGLog.d("GSEmailCodeApi", "agreement")
        }
    }
}
