/*
 * Turns sign-in helper callbacks into steps of ThirdBindActivity's bind flow. A successful sign-in
 * shows loading and passes the credentials to the activity's presenter, whose answer comes back
 * through the activity's ViewCallback methods. A cancel or error finishes the activity at once
 * with -1 or -4.
 */
package com.torrora.android.sdk.user.activity

import com.account.login.LoginCallback
import com.account.login.ToastHelper
import com.torrora.android.sdk.R

/**
 * 第三方账号绑定回调
 */
class ThirdBindListener(private val activity: ThirdBindActivity) : LoginCallback() {
    
    override fun onSuccess(uid: String, userName: String, accessToken: String, appToken: String, openType: String) {
        activity.showLoading()
        // The presenter takes openType before the two tokens, so the argument order differs from
        // this callback's.
        activity.bindPresenter().bindThirdAccount(uid, userName, openType, accessToken, appToken)
    }
    
    override fun onCancel(openType: String) {
        if (activity.showToast) {
            ToastHelper.show(activity, activity.getString(R.string.sdk_bind_cancel))
        }
        activity.finishWithResult(-1, "user cancel")
    }
    
    override fun onError(openType: String, message: String) {
        if (activity.showToast) {
            ToastHelper.show(
                activity, activity.getString(R.string.sdk_bind_failed) + " " + message
            )
        }
        activity.finishWithResult(-4, message)
    }
    
    override fun onStart() {
    }
}
