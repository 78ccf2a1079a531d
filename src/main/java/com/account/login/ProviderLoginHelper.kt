/*
 * Subclasses only name the provider and its open type. Each login asks SignInService for that
 * provider and maps its three outcomes onto the callback, with the open type attached. logout
 * signs out and then calls onLogout.
 */
package com.account.login

import android.app.Activity
import android.content.Intent
import signin.SignInService

/**
 * What the provider sign-in helpers share: the provider's sign-in SDK, its session, and one
 * report of each sign-in to a LoginCallback under the provider's open type. A success still has
 * to reach the account server, so it goes to onSuccess (the pages and the bind flows) and to
 * onAuthorized (the Apple and LINE activities) alike.
 */
open class ProviderLoginHelper(private val provider: String, private val openType: String) {
    /**
     * Set by init or setCallback. login(activity) uses it, while login(activity, callback) uses
     * the callback passed in instead.
     */
    private var callback: LoginCallback? = null

    fun init(callback: LoginCallback?) = setCallback(callback)

    /**
     * The activity is ignored; this only sets the callback.
     */
    fun init(activity: Activity?, callback: LoginCallback?) = setCallback(callback)

    fun setCallback(callback: LoginCallback?) {
        this.callback = callback
    }

    fun login(activity: Activity?) {
        // A null activity returns without starting a sign-in, and the callback hears nothing.
        login(activity ?: return, callback)
    }

    fun login(activity: Activity, callback: LoginCallback?) {
        SignInService.of(provider).signIn(activity, object : SignInService.Listener {
            override fun onSignedIn(account: SignInService.Account) {
                // A provider account without a name reports "" as the user name.
                val name = account.name ?: ""
                callback?.onSuccess(account.id, name, account.accessToken, account.idToken, openType)
                callback?.onAuthorized(account.id, account.accessToken, account.idToken, name, openType)
            }

            override fun onCancelled() {
                callback?.onCancel(openType)
            }

            override fun onFailed(message: String) {
                callback?.onError(openType, message)
            }
        })
    }

    /** This provider answers through its callback, so no activity result is its to take. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun logout() {
        SignInService.of(provider).signOut()
        callback?.onLogout()
    }

    /**
     * Ignores the activity and does the same as logout().
     */
    fun logout(activity: Activity?) = logout()
}
