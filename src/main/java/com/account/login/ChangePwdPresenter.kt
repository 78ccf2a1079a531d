/*
 * Posts the old and new password to /v1/user/changePwd and passes the answer to the view. The view
 * is read from ObjectHolder's value only when the answer arrives, and a null value skips the call.
 */
package com.account.login

/**
 * Changes the logged-in user's password on the account server, which checks the old one and
 * ends the account's other sessions.
 */
class ChangePwdPresenter(view: ChangePwdView) : ObjectHolder(view) {

    interface ChangePwdView {
        fun showError(msg: String)

        fun onChangeSuccess()
    }

    fun changePassword(oldPwd: String, newPwd: String) {
        ApiClient.post("/v1/user/changePwd", mapOf("oldPassword" to oldPwd, "password" to newPwd), object : ResultCallback {
            override fun onSuccess(data: Any?) {
                (value as ChangePwdView?)?.onChangeSuccess()
            }

            // A server error without a message reaches showError as an empty string.
            override fun onFailed(error: ApiError) {
                (value as ChangePwdView?)?.showError(error.message ?: "")
            }
        })
    }
}
