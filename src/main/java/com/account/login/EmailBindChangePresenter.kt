/*
 * Adds the code check to EmailCodePresenter's sending. checkVerifyCode posts the email, the code
 * and type 3 to /v1/email/checkCode, then either tells the view to go on or shows the server's
 * message.
 */
package com.account.login

/**
 * The first step of an email change: a code mailed to the bound email (type 3), then its check
 * on the account server; the code itself is used up by the change in the second step.
 */
class EmailBindChangePresenter(view: EmailBindChangeView) : EmailCodePresenter(view) {

    interface EmailBindChangeView : EmailCodePresenter.EmailCodeView {
        fun showError(message: String)

        fun navigateToNextStep()
    }

    fun checkVerifyCode(email: String, code: String) {
        ApiClient.post("/v1/email/checkCode", mapOf("email" to email, "code" to code, "type" to 3), object : ResultCallback {
            override fun onSuccess(data: Any?) {
                (value as EmailBindChangeView?)?.navigateToNextStep()
            }

            // An error without a message is shown as an empty string.
            override fun onFailed(error: ApiError) {
                (value as EmailBindChangeView?)?.showError(error.message ?: "")
            }
        })
    }
}
