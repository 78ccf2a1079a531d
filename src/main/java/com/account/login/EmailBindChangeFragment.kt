/*
 * Second step of changing the bound email. It takes an email and a code from the fragment
 * arguments, then uses EmailBindView to collect a new email and verification code. Sending a code
 * calls the presenter with code type 2. Submitting passes the argument pair and the new pair to
 * bindEmail. Each presenter callback hides the loading indicator first.
 */
package com.account.login

import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import com.torrora.android.sdk.R
import com.torrora.android.sdk.base.BaseActivity

/**
 *  @desc 修改绑定Email
 */
internal class EmailBindChangeFragment :
    BaseMvpFragment<EmailBindPresenter.EmailBindView, EmailBindPresenter>(),
    EmailBindPresenter.EmailBindView {

    /**
     * Created in initView; the callbacks use safe calls, so they skip form updates while it is
     * null.
     */
    private var verifyForm: EmailBindView? = null

    override fun getLayoutId(): Int {
        return R.layout.qg_fragment_email_bind_change_two
    }

    override fun initView(view: View) {
        val email = arguments?.getString("email")
        val code = arguments?.getString("code")

        verifyForm = EmailBindView(activity, view).apply {
            setSendCodeListener(ClickListenerAdapter {
                // An empty result means the input was rejected, and the click is ignored.
                val emailStr = getValidEmail()
                if (TextUtils.isEmpty(emailStr)) {
                    return@ClickListenerAdapter
                }
                setErrorText("")
                getPresenter().sendCode(emailStr, 2)
            })
            setSubmitListener(ClickListenerAdapter {
                val emailStr = getValidEmail()
                if (TextUtils.isEmpty(emailStr)) {
                    return@ClickListenerAdapter
                }
                val codeStr = getVerifyCode()
                if (TextUtils.isEmpty(codeStr)) {
                    return@ClickListenerAdapter
                }
                setErrorText("")
                // Both arguments must be present; the non-null assertions below rely on this
                // check.
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(code)) {
                    getPresenter().bindEmail(email!!, code!!, emailStr, codeStr)
                } else {
                    ToastHelper.show(requireActivity(), "params error")
                }
            })
        }

        view.findViewById<ImageButton?>(R.id.ib_exit)?.setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun createPresenter(): EmailBindPresenter {
        return EmailBindPresenter(this)
    }

    override fun showError(error: String) {
        hideLoading()
        ToastHelper.show(activity, error)
    }

    override fun onBindSucceeded() {
        hideLoading()
        // The host activity has to be a BaseActivity for this cast, so the screen closes with an
        // OK result.
        activity?.let {
            (it as BaseActivity).finishWithOK()
        }
    }

    override fun onCodeSent(email: String, codeType: Int) {
        hideLoading()
        // Starts the form's countdown at 60.
        verifyForm?.startCountDown(60)
    }

    override fun onCountdownFinished() {
    }

    override fun onCodeSendFailed(email: String, codeType: Int, error: String) {
        hideLoading()
        // Undoes any countdown so that a code can be requested again.
        verifyForm?.resetCountDown()
        ToastHelper.show(activity, error)
    }

}
