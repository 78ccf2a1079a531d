/*
 * Base for login pages: holds the listener the host sets and shows or hides the shared waiting
 * dialog in the page's activity.
 */
package com.account.login

/**
 * A login page: it reports what the player chose to its loginListener (the login host), and
 * shows the loading view while a sign-in runs.
 */
abstract class BaseLoginFragment : BaseFragment() {
    /**
     * Null until the host sets it; pages report the player's choices only through it.
     */
    var loginListener: LoginListener? = null

    /**
     * Uses whatever activity the page is attached to at the time of the call.
     */
    fun showLoading(message: String) {
        WaitingDialog.showIn(activity, message)
    }

    fun hideLoading() {
        WaitingDialog.dismiss(activity)
    }

    interface LoginListener {
        /** a provider signed the player in; its tokens still go to the account server */
        fun onSuccess(uid: String, userName: String, accessToken: String, appToken: String, openType: String)

        fun onError(message: String)

        fun onCancel()

        /** the player left the page */
        fun onBack()

        fun onGuestLogin()

        fun onEmailLogin(email: String, password: String)

        fun onForgotPassword()

        fun onRegister()
    }
}
