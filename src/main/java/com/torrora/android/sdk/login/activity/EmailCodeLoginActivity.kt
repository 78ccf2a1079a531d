/*
 * Runs an email plus one-time code sign-in screen whose result is reported to the game through
 * SDKImpl. onCreate inflates the layout, wires the views and keeps the form hidden while a saved
 * token is tried through EmailCodePresenter. The send-code button goes through SendCodeHelper to
 * presenter.sendEmailCode, and the login button goes to presenter.loginWithEmailCode. The
 * presenter answers through the View callbacks. Failures only show a toast and leave the screen
 * open for another try. Success reports stateCode 1, and back at any time reports stateCode 2.
 */
package com.torrora.android.sdk.login.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import com.account.login.ClickListenerAdapter
import com.account.login.EmailCodePresenter
import com.account.login.EmailHelper
import com.account.login.LastLoginManager
import com.account.login.SendCodeHelper
import com.account.login.ToastHelper
import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.model.QGUserHolder
import com.torrora.android.sdk.mvp.MvpBaseActivity

class EmailCodeLoginActivity : MvpBaseActivity<EmailCodePresenter>(), EmailCodePresenter.View {

    /**
     * Hidden while a token login runs; made visible by onCreate or onShowContent.
     */
    private var rootView: View? = null
    private var loginButton: Button? = null
    /**
     * Only created when btn_code_send exists in the layout; released in onDestroy.
     */
    private var sendCodeHelper: SendCodeHelper? = null
    /**
     * Only created when et_email exists, and it is given the whole content view. If it is null,
     * both click handlers read the email as "" and do nothing.
     */
    private var emailHelper: EmailHelper? = null
    private var sendCodeButton: Button? = null

    private var codeInput: EditText? = null
    private var clearCodeView: ImageView? = null

    private fun initViews() {
        rootView = findViewById(R.id.root_view)

        val emailInput: EditText? = findViewById(R.id.et_email)
        if (emailInput != null) {
            emailHelper = EmailHelper(findViewById(android.R.id.content), this)
        }

        codeInput = findViewById(R.id.et_code)
        clearCodeView = findViewById(R.id.iv_code_clear)

        loginButton = findViewById(R.id.btn_login)

        sendCodeButton = findViewById(R.id.btn_code_send)
        // Local copy so the null check smart-casts; the mutable property itself cannot be
        // smart-cast.
        val se = sendCodeButton
        if (se != null) {
            sendCodeHelper = SendCodeHelper(se)
        }

        // Handlers route to companion functions that receive this activity explicitly.
        sendCodeHelper?.listener = ClickListenerAdapter(View.OnClickListener { onSendCodeClick(this, it) })
        clearCodeView?.setOnClickListener { onClearClick(this, it) }
        codeInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The clear icon tracks the text. For example, typing "1" shows it, and deleting
                // that last digit hides it again.
                if ("" != s?.toString()) {
                    clearCodeView?.visibility = View.VISIBLE
                } else {
                    clearCodeView?.visibility = View.GONE
                }
            }
        })
        loginButton?.setOnClickListener { onLoginClick(this, it) }
    }

    override fun onLoginSuccess() {
        dismissLoading()
        val userHolder = QGUserHolder()
        userHolder.stateCode = 1
        SDKImpl.getInstance().loginFinishNotifyGame(userHolder)
        finish()
    }

    /**
     * Unlike the other sign-in screens, a failure does not close or report. It does not reveal
     * rootView either; that is left to onShowContent.
     */
    override fun onLoginFailed(msg: String) {
        dismissLoading()
        ToastHelper.show(this, msg)
    }

    override fun createPresenter(): EmailCodePresenter {
        return EmailCodePresenter(this)
    }

    /**
     * msg is unused; this only reveals the form.
     */
    override fun onShowContent(msg: String) {
        rootView?.visibility = View.VISIBLE
    }

    /**
     * email and interval are unused here; the button text is just reset to the send label.
     */
    override fun onCodeSent(email: String, interval: Int) {
        dismissLoading()
        ToastHelper.show(this, R.string.gs_common_msg_send_code_successful)
        sendCodeHelper?.setText(getString(R.string.gs_common_btn_send_code))
    }

    override fun onCodeSendFailed(email: String, code: Int, error: String) {
        dismissLoading()
        ToastHelper.show(this, error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.gs_act_email_code_login)
        initViews()
        // Kept hidden until it is known whether a saved-token login will run.
        rootView?.visibility = View.GONE
        // Back is handled from the start, so back during or after a token login reports too.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val userHolder = QGUserHolder()
                userHolder.stateCode = 2
                SDKImpl.getInstance().loginFinishNotifyGame(userHolder)
                finish()
            }
        })

        // Reuse the last saved token unless auto login is turned off
        if (!SDKImpl.getInstance().initSetting.noAutoLogin()) {
            val info = LastLoginManager.getLastLoginInfo()
            if (!TextUtils.isEmpty(info.lastAuthToken)) {
                // Loading is shown only on the token path; the form path shows it from the click
                // handlers.
                showLoading()
                presenter.loginWithToken(info.lastAuthToken)
                return
            }
        }

        // Either auto login is off or no token is saved, so the form is shown right away.
        rootView?.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the helper built in initViews; it is null when the send button was absent.
        sendCodeHelper?.release()
    }

    companion object {

        private fun onSendCodeClick(activity: EmailCodeLoginActivity, v: View?) {
            // An empty or unavailable email is ignored without any message.
            val email = activity.emailHelper?.getEmail() ?: ""
            if (email.isNotEmpty()) {
                activity.showLoading()
                // Loading is dismissed by onCodeSent or onCodeSendFailed.
                activity.presenter.sendEmailCode(email, 6)
            }
        }

        private fun onLoginClick(activity: EmailCodeLoginActivity, v: View?) {
            Log.d("GSEmailCodeLogin", "setOnClickListener")
            val email = activity.emailHelper?.getEmail() ?: ""
            // A missing email only logs and returns; unlike an empty code, no toast is shown.
            if (email.isEmpty()) {
                Log.d("GSEmailCodeLogin", "email.isEmpty")
                return
            }
            val code = activity.codeInput?.text.toString()
            if (code.isEmpty()) {
                ToastHelper.show(activity, R.string.gs_common_error_code_empty)
                Log.d("GSEmailCodeLogin", "code.isEmpty")
                return
            }
            Log.d("GSEmailCodeLogin", "emailCodeLogin")
            activity.showLoading()
            activity.presenter.loginWithEmailCode(email, code)
        }

        private fun onClearClick(activity: EmailCodeLoginActivity, v: View?) {
            // Setting empty text fires afterTextChanged, which hides the clear icon.
            activity.codeInput?.setText("")
        }
    }
}
