/*
 * Every method has an empty body, so a caller overrides only the reports it needs and the rest are
 * dropped. ProviderLoginHelper calls onSuccess and onAuthorized for the same sign-in.
 */
package com.account.login

/**
 * What a third-party sign-in reports, for login, bind and bind check alike. openType is the
 * provider's open type ("8" Google, "6" Facebook, ...).
 */
open class LoginCallback {
    open fun onStart() {}

    open fun onSuccess(uid: String, userName: String, accessToken: String, appToken: String, openType: String) {}

    /** The Apple and Line activity flow: the provider's authorization, still to be sent to the server. */
    open fun onAuthorized(openid: String, accessToken: String, idToken: String, userName: String, openType: String) {}

    open fun onCancel(openType: String) {}

    open fun onError(openType: String, message: String) {}

    open fun onLogout() {}

    open fun onDismiss() {}
}
