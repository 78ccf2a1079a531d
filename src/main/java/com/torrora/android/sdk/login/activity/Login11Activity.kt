/*
 * Runs a sign-in flow through LineLoginHelper, with the outcome reported to the game through
 * SDKImpl. onCreate tries the saved token via LoginPresenter unless auto login is off, and
 * otherwise starts the helper's login. The presenter answers through the View callbacks, and
 * onLoginRequired restarts the helper. LoginListener receives the helper's results and either ends
 * the flow through finishLogin or passes credentials to presenter.notifyAuthorized. Final outcomes
 * map to QGUserHolder stateCode 1, 2 or 3, or open HWLoginActivity.
 */
package com.torrora.android.sdk.login.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.account.login.LastLoginManager
import com.account.login.LineLoginHelper
import com.account.login.LoginCallback
import com.account.login.LoginPresenter
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.login.HWLoginActivity
import com.torrora.android.sdk.model.QGUserHolder
import com.torrora.android.sdk.mvp.MvpBaseActivity

class Login11Activity : MvpBaseActivity<LoginPresenter>(), LoginPresenter.View {
    /**
     * Built and initialised on first use, bound to a LoginListener for this activity. Later
     * onLoginRequired calls reuse the same instance.
     */
    private val helper: LineLoginHelper by lazy { LineLoginHelper().apply { init(this@Login11Activity, LoginListener(this@Login11Activity)) } }

    override fun onLoginSuccess() {
        dismissLoading()
        val userHolder = QGUserHolder()
        userHolder.stateCode = 1
        SDKImpl.getInstance().loginFinishNotifyGame(userHolder)
        finish()
    }

    /**
     * Treated as an error, not a cancel, so with no login view the game receives stateCode 3 with
     * msg.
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
     * msg is ignored; a required login restarts the helper flow.
     */
    override fun onLoginRequired(msg: String) {
        helper.login(this)
    }

    /**
     * Same mapping as the other screens. For example, an error "x" with isNoLoginView gives
     * stateCode 3 with msg "x". Without it, HWLoginActivity opens and nothing is reported here.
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
        showLoading("")
        // Reuse the last saved token unless auto login is turned off
        if (!SDKImpl.getInstance().initSetting.noAutoLogin()) {
            val info = LastLoginManager.getLastLoginInfo()
            if (!TextUtils.isEmpty(info.lastAuthToken)) {
                presenter.loginWithToken(info.lastAuthToken)
                // Skips the helper; it only runs later if the presenter calls onLoginRequired.
                return
            }
        }
        helper.login(this)
    }

    /**
     * As a nested class it can call the activity's private finishLogin and reach its presenter
     * through the held reference.
     */
    private class LoginListener(private val activity: Login11Activity) : LoginCallback() {
        override fun onCancel(openType: String) {
            super.onCancel(openType)
            activity.finishLogin("cancel", true)
        }

        override fun onError(openType: String, message: String) {
            super.onError(openType, message)
            activity.finishLogin(message, false)
        }

        override fun onAuthorized(uid: String, accessToken: String, idToken: String, userName: String, openType: String) {
            super.onAuthorized(uid, accessToken, idToken, userName, openType)
            // Loading is shown again before the presenter's exchange, which ends in one of the
            // View callbacks.
            activity.showLoading("")
            activity.presenter.notifyAuthorized(openType, uid, accessToken, idToken, userName)
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, Login11Activity::class.java))
        }
    }
}
