/*
 * Binds an email on the logged-in account. onCreate checks the login first, then wires the form so
 * that send and submit call the presenter, whose answers come back through the EmailBindView
 * callbacks. Every report to the bind listener goes through finishWithResult, which marks it
 * reported, so onDestroy sends the cancel report only when nothing else was sent.
 */
package com.torrora.android.sdk.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.account.login.AgreementHolder
import com.account.login.EmailBindPresenter
import com.account.login.EmailBindView
import com.account.login.SwitchAccountTraceHub
import com.account.login.ToastHelper
import com.torrora.android.sdk.R
import com.torrora.android.sdk.mvp.MvpBaseActivity

/**
 * The email page of a bind (AccountBinder, open type "13"): binds an email, with the code mailed
 * to it (type 2, no code when the product closes the mail check), and a password to the
 * logged-in account, so that it can also log in by email. Reports to the UserBindListener:
 * 1 bound, -2 not logged in, -1 left without binding; a refusal is shown and the page stays.
 */
class BindEmailActivity : MvpBaseActivity<EmailBindPresenter>(), EmailBindPresenter.EmailBindView {
    /**
     * Stays null when the page finishes at the login check, so the callbacks' safe calls then do
     * nothing.
     */
    private var form: EmailBindView? = null
    /**
     * Keeps the bind listener to a single report per page.
     */
    private var reported = false

    override fun createPresenter() = EmailBindPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qg_activity_bind_email)
        if (!AgreementHolder.isLoggedIn()) {
            // Returning here leaves the form unbuilt, so no send or submit can run on a page with
            // no user.
            finishWithResult(-2, "not login")
            return
        }
        if (AgreementHolder.getInitData().productConfig.closeBdMailVerify) {
            findViewById<View>(R.id.ll_code).visibility = View.GONE
        }
        form = EmailBindView(this, window.decorView).apply {
            setSendCodeListener {
                showLoading()
                presenter.sendCode(getValidEmail(), 2)
            }
            setSubmitListener {
                val email = getValidEmail()
                // Each field is read only when the one before was valid, so only the first bad
                // field is reported. With an empty email, no password or code is read and nothing
                // is sent.
                val password = if (email.isEmpty()) "" else getValidPassword()
                val code = if (password.isEmpty()) "" else getVerifyCode()
                if (code.isNotEmpty()) {
                    showLoading()
                    presenter.bindEmail(email, code, password)
                }
            }
        }
        findViewById<View>(R.id.ib_exit).setOnClickListener { finish() }
    }

    override fun onCodeSent(email: String, type: Int) {
        dismissLoading()
        // The 60-second countdown keeps the send button disabled, so a second code cannot be asked
        // for at once.
        form?.startCountDown(60)
    }

    override fun onCodeSendFailed(email: String, type: Int, errorMessage: String) {
        dismissLoading()
        // Resets the countdown so the user can ask again after a failed send.
        form?.resetCountDown()
        ToastHelper.show(this, errorMessage)
    }

    override fun showError(error: String) {
        dismissLoading()
        form?.setErrorText(error)
        ToastHelper.show(this, error)
    }

    override fun onBindSucceeded() {
        dismissLoading()
        ToastHelper.show(this, R.string.sdk_bind_success)
        finishWithResult(1, "success")
    }

    override fun onCountdownFinished() {
    }

    private fun finishWithResult(code: Int, msg: String) {
        reported = true
        SwitchAccountTraceHub.getUserBindListener()?.onResult(code, msg)
        finish()
    }

    override fun onDestroy() {
        // isFinishing is false when the screen is destroyed only to be recreated, so no cancel is
        // reported then.
        if (isFinishing && !reported) {
            SwitchAccountTraceHub.getUserBindListener()?.onResult(-1, "user cancel")
        }
        super.onDestroy()
    }

    companion object Launcher {
        fun start(activity: Activity) {
            // Started without a request code, so the outcome reaches the game only through the
            // bind listener.
            activity.startActivity(Intent(activity, BindEmailActivity::class.java))
        }
    }
}
