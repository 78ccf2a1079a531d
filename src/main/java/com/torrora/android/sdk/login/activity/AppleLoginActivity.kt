/*
 * Runs a sign-in flow whose outcome is reported back to the game through SDKImpl. onCreate either
 * hands the saved token to LoginPresenter or starts authorization. The presenter answers through
 * the View callbacks, and onLoginRequired restarts authorization. The callbacks from
 * AppleLoginHelper feed successful credentials back into presenter.notifyAuthorized. Each final
 * outcome builds a QGUserHolder (stateCode 1 success, 2 cancel, 3 error) or opens HWLoginActivity,
 * then finishes this activity.
 */
package com.torrora.android.sdk.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.account.login.AppleLoginHelper
import com.account.login.LastLoginManager
import com.account.login.LoginCallback
import com.account.login.LoginPresenter
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.login.HWLoginActivity
import com.torrora.android.sdk.model.QGUserHolder
import com.torrora.android.sdk.mvp.MvpBaseActivity

/**
 * Sign-in screen that first tries the saved token and falls back to Apple authorization through
 * AppleLoginHelper.
 */
class AppleLoginActivity : MvpBaseActivity<LoginPresenter>(), LoginPresenter.View {

    /**
     * Success reports stateCode 1 and closes. onLoginComplete below does exactly the same.
     */
    override fun onLoginSuccess() {
        dismissLoading()
        val userHolder = QGUserHolder()
        userHolder.stateCode = 1
        SDKImpl.getInstance().loginFinishNotifyGame(userHolder)
        finish()
    }

    /**
     * Failure goes through finishLogin as a non-cancel, so with no login view the game gets
     * stateCode 3 carrying msg.
     */
    override fun onLoginFailed(msg: String) {
        dismissLoading()
        finishLogin(msg, false)
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter(this)
    }

    override fun onLoginComplete() {
        dismissLoading();
        val userHolder = QGUserHolder()
        userHolder.stateCode = 1;
        SDKImpl.getInstance().loginFinishNotifyGame(userHolder)
        finish()
    }

    /**
     * msg is ignored; the presenter needing a fresh login simply restarts the authorization flow.
     */
    override fun onLoginRequired(msg: String) {
        startAppleLogin()
    }

    /**
     * Cancel and error end the flow here. Authorization instead hands the credentials to the
     * presenter, whose answer arrives later through the View callbacks.
     */
    private fun startAppleLogin() {
        AppleLoginHelper.login(this, object : LoginCallback() {
            override fun onCancel(openType: String) {
                super.onCancel(openType)
                finishLogin("cancel", true)
            }

            override fun onError(openType: String, message: String) {
                super.onError(openType, message)
                finishLogin(message, false)
            }

            override fun onAuthorized(openid: String, accessToken: String, idToken: String, userName: String, openType: String) {
                super.onAuthorized(openid, accessToken, idToken, userName, openType)
                // The presenter takes openType first, unlike the callback's parameter order.
                presenter.notifyAuthorized(openType, openid, accessToken, idToken, userName)
            }
        })
    }

    /**
     * path is only used as the error message. For example, a cancel with isNoLoginView gives
     * stateCode 2, and the "cancel" text is dropped. Without isNoLoginView nothing is reported to
     * the game here; HWLoginActivity is opened instead.
     */
    private fun finishLogin(path: String?, cancel: Boolean) {
        val setting = SDKImpl.getInstance().initSetting
        if (setting.isNoLoginView) {
            val userHolder = QGUserHolder()
            if (cancel) {
                userHolder.stateCode = 2
            } else {
                userHolder.stateCode = 3
                userHolder.msg = path
            }
            SDKImpl.getInstance().loginFinishNotifyGame(userHolder)
        } else {
            HWLoginActivity.start(this, false)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading stays up across both paths and is dismissed only by the presenter's View
        // callbacks.
        showLoading("")
        // Reuse the last saved token unless auto login is turned off
        if (!SDKImpl.getInstance().initSetting.noAutoLogin()) {
            val info = LastLoginManager.getLastLoginInfo()
            if (!TextUtils.isEmpty(info.lastAuthToken)) {
                presenter.loginWithToken(info.lastAuthToken)
                // Returning here skips authorization; it only starts again if the presenter calls
                // onLoginRequired.
                return
            }
        }
        startAppleLogin()
    }

    companion object {
        /**
         * Lets Java callers write AppleLoginActivity.start(activity) without going through
         * Companion.
         */
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AppleLoginActivity::class.java))
        }
    }
}
