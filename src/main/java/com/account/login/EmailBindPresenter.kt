/*
 * Both bind routes share bind, which posts the form and, on success, stores the answer's data
 * object through AgreementHolder.updateUser before calling onBindSucceeded. A failure shows the
 * server's message. sendCode is EmailCodePresenter's sendEmailCode under a name that matches this
 * view's flow.
 */
package com.account.login

import org.json.JSONObject

/**
 * The email to bind: a code mailed to it (type 2), then the bind on the account server, either
 * in place of the bound email (its code from the first step of the change) or as the account's
 * first email with a password. The answer's user is kept before the view hears of it.
 */
class EmailBindPresenter(view: EmailBindView) : EmailCodePresenter(view) {

    interface EmailBindView : EmailCodePresenter.EmailCodeView {
        fun showError(error: String)

        fun onBindSucceeded()

        fun onCountdownFinished()
    }

    fun sendCode(email: String, type: Int) = sendEmailCode(email, type)

    fun bindEmail(email: String, code: String, newEmail: String, newCode: String) =
        bind("/v1/user/changeEmail", mapOf("email" to email, "code" to code, "newEmail" to newEmail, "newCode" to newCode))

    fun bindEmail(email: String, code: String, password: String) =
        bind("/v1/user/bindEmail", mapOf("email" to email, "code" to code, "password" to password))

    private fun bind(path: String, params: Map<String, String>) {
        ApiClient.post(path, params, object : ResultCallback {
            override fun onSuccess(data: Any?) {
                // The stored user is updated first, so onBindSucceeded already sees the new
                // binding.
                AgreementHolder.updateUser((data as JSONObject).getJSONObject("data"))
                (value as EmailBindView?)?.onBindSucceeded()
            }

            // A failure leaves the stored user untouched and shows the message, or an empty string
            // when there is none.
            override fun onFailed(error: ApiError) {
                (value as EmailBindView?)?.showError(error.message ?: "")
            }
        })
    }
}
