/*
 * Lets the user change their password through two masked fields, each with a show/hide eye toggle,
 * and a submit button. submitPassword checks both values locally, shows a loading indicator and
 * hands them to the presenter. The presenter answers through showError or onChangeSuccess, and
 * both first dismiss that indicator. On success a tip dialog is shown, and the activity closes and
 * notifies SDKImpl only once the dialog is dismissed.
 */
package com.torrora.android.sdk.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.account.login.ChangePwdPresenter
import com.account.login.InputFilters
import com.account.login.PasswordValidator
import com.account.login.TipDialog
import com.account.login.ToastHelper
import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.mvp.MvpBaseActivity

class ChangePwdActivity : MvpBaseActivity<ChangePwdPresenter>(), ChangePwdPresenter.ChangePwdView {

    /**
     * The view fields stay null until initViews binds them, and every use goes through ?., so a
     * view missing from the layout is skipped instead of throwing.
     */
    private var et_old_pw: EditText? = null
    private var et_new_pw: EditText? = null
    private var bt_submit: TextView? = null
    private var iv_password_eye_old: ImageView? = null
    private var iv_password_eye_new: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hw_activity_changepassword)
        initViews()
    }

    /**
     * The presenter calls this on failure, so the loading shown by submitPassword must be closed
     * before the message is toasted.
     */
    override fun showError(msg: String) {
        dismissLoading()
        ToastHelper.show(this, msg)
    }

    override fun onChangeSuccess() {
        dismissLoading()
        val tipDialog = TipDialog.create()
        // Nothing happens until the user dismisses the dialog; then the page is finished and
        // SDKImpl is told through onChangePasswordFinished, passing this activity.
        tipDialog.show(supportFragmentManager, getString(R.string.gs_common_msg_success), object: TipDialog.TipDialogListener {
            override fun onDismiss() {
                finish()
                SDKImpl.getInstance().onChangePasswordFinished(this@ChangePwdActivity)
            }
        })
    }

    override fun createPresenter(): ChangePwdPresenter {
        return ChangePwdPresenter(this)
    }

    /**
     * Called from onCreate after setContentView, since findViewById only finds views once the
     * layout is inflated; it must run once before any click or filter is used.
     */
    fun initViews() {
        et_new_pw = findViewById(R.id.et_new_pw)
        et_old_pw = findViewById(R.id.et_old_pw)
        bt_submit = findViewById(R.id.bt_submit)
        iv_password_eye_new = findViewById(R.id.iv_password_eye_new)
        iv_password_eye_old = findViewById(R.id.iv_password_eye_old)
        iv_password_eye_new?.setOnClickListener { v -> toggleNewPasswordVisibility(v) }
        iv_password_eye_old?.setOnClickListener { v -> toggleOldPasswordVisibility(v) }
        bt_submit?.isClickable = false
        bt_submit?.setOnClickListener { v -> submitPassword(v) }
        // Both fields run input through createInputFilter and cap it at 20 characters.
        et_new_pw?.filters = arrayOf<InputFilter>(InputFilters.createInputFilter(), InputFilter.LengthFilter(20))
        et_old_pw?.filters = arrayOf<InputFilter>(InputFilters.createInputFilter(), InputFilter.LengthFilter(20))
        // The exit button closes the page without submitting anything.
        findViewById<View>(R.id.ib_exit)?.setOnClickListener { v -> closeOnClick(
            v
        ) }
    }

    private fun closeOnClick(v: View?) {
        finish()
    }

    /**
     * Compares the field's transformationMethod with the shared HideReturnsTransformationMethod
     * instance: if the text is not already plain, it is shown and the icon becomes an open eye;
     * otherwise it is masked again and the icon becomes a closed eye. In both branches the cursor
     * is put back at the end of the text (position 0 when the text is null).
     */
    private fun toggleNewPasswordVisibility(v: View) {
        if (et_new_pw?.transformationMethod != HideReturnsTransformationMethod.getInstance()) {
            et_new_pw?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            et_new_pw?.let { it.setSelection(it.text?.length ?: 0) }
            iv_password_eye_new?.setImageResource(R.drawable.hw_eye_open)
        } else {
            et_new_pw?.transformationMethod = PasswordTransformationMethod.getInstance()
            et_new_pw?.let { it.setSelection(it.text?.length ?: 0) }
            iv_password_eye_new?.setImageResource(R.drawable.hw_eye_close)
        }
    }

    /**
     * Same toggle as toggleNewPasswordVisibility, applied to the old-password field and its eye
     * icon.
     */
    private fun toggleOldPasswordVisibility(v: View) {
        if (et_old_pw?.transformationMethod != HideReturnsTransformationMethod.getInstance()) {
            et_old_pw?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            et_old_pw?.let { it.setSelection(it.text?.length ?: 0) }
            iv_password_eye_old?.setImageResource(R.drawable.hw_eye_open)
        } else {
            et_old_pw?.transformationMethod = PasswordTransformationMethod.getInstance()
            et_old_pw?.let { it.setSelection(it.text?.length ?: 0) }
            iv_password_eye_old?.setImageResource(R.drawable.hw_eye_close)
        }
    }

    /**
     * Both values must pass PasswordValidator before the equality check is made, so one invalid
     * field always gives the invalid-password toast. For example, old "abc123" and new "abc123"
     * that are both valid give the must-differ toast and send no request; only valid, differing
     * values reach the presenter.
     */
    private fun submitPassword(v: View) {
        val newPwd = et_new_pw?.text.toString()
        val oldPwd = et_old_pw?.text.toString()
        if (PasswordValidator.isValidPassword(oldPwd) && PasswordValidator.isValidPassword(newPwd)) {
            if (newPwd == oldPwd) {
                ToastHelper.show(this, R.string.hw_changePassword_can_not_equal)
            } else {
                // This loading is closed again by dismissLoading in showError or onChangeSuccess.
                showLoading("")
                presenter.changePassword(oldPwd, newPwd)
            }
        } else {
            ToastHelper.show(this, R.string.gs_common_error_password_invalid)
        }
    }

    companion object Launcher {
        /**
         * Uses startActivity, so the caller gets no activity result; success is reported through
         * SDKImpl instead.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, ChangePwdActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
