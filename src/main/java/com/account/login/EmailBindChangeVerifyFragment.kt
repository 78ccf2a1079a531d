/*
 * Runs the first step of an email change as an MVP page. initView wires the form's send and submit
 * buttons to the presenter, using the bound email from AgreementHolder, and the presenter answers
 * through the view methods below, each of which hides the spinner the click showed. A sent code
 * starts the form's countdown, and an accepted code hands the email and code to the host
 * activity's second step.
 */
package com.account.login

import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.torrora.android.sdk.R
import com.torrora.android.sdk.user.activity.EmailBindChangeActivity

/**
 * Email换绑：验证旧邮箱的Fragment
 */
class EmailBindChangeVerifyFragment : BaseMvpFragment<EmailBindChangePresenter.EmailBindChangeView,
        EmailBindChangePresenter>(), EmailBindChangePresenter.EmailBindChangeView {

    /**
     * Layout for this step, which checks the old email before it is changed.
     */
    override fun getLayoutId(): Int {
        return R.layout.qg_fragment_email_bind_change_one
    }

    override fun createPresenter(): EmailBindChangePresenter {
        // The page passes itself as the view, so the presenter's answers come back to the methods
        // below.
        return EmailBindChangePresenter(this)
    }

    /**
     * Back closes the whole host activity instead of going to an earlier step; true marks the
     * event as handled.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    /**
     * Nothing to load here; the email is read from AgreementHolder in initView.
     */
    override fun initData() {}

    /**
     * Null until initView runs, so the answer methods reach it through ?. and skip it before then.
     */
    private var verifyForm: EmailBindView? = null

    override fun initView(view: View) {
        val email = AgreementHolder.userBindInfo.emailAccountName
        verifyForm = EmailBindView(activity, view).apply {
            setSendCodeListener(ClickListenerAdapter {
                showLoading("")
                // The code is sent to, and later checked against, the email read once when the
                // view is built.
                getPresenter().sendEmailCode(email, 3)
            })

            setSubmitListener(ClickListenerAdapter {
                val verifyCode = getVerifyCode()
                // An empty code is dropped before showLoading, so no spinner is left up with no
                // response to hide it.
                if (TextUtils.isEmpty(verifyCode)) {
                    return@ClickListenerAdapter
                }
                showLoading("")
                getPresenter().checkVerifyCode(email, verifyCode)
            })
        }

        // Both views are looked up as optional, so a layout without one of them skips that line.
        view.findViewById<ImageButton>(R.id.ib_exit)?.setOnClickListener { activity?.finish() }
        view.findViewById<TextView>(R.id.tv_old_phone)?.text = email

    }

    override fun onCodeSent(email: String, type: Int) {
        hideLoading()
        // The countdown starts at 60 only after the server confirms the send, so a failed send
        // never locks the button.
        verifyForm?.startCountDown(60)
    }

    override fun onCodeSendFailed(email: String, type: Int, message: String) {
        hideLoading()
        // On failure the countdown is reset so the user can ask for a code again right away.
        verifyForm?.resetCountDown()
        // The server's message is shown as a toast after the spinner is gone.
        ToastHelper.show(activity, message)
    }

    override fun showError(message: String) {
        hideLoading()
        ToastHelper.show(activity, message)
    }

    override fun navigateToNextStep() {
        // The spinner is hidden before the switch so that it does not outlive this page.
        hideLoading()
        // Step 2 gets the old email and the code just accepted; the cast throws if the host is not
        // EmailBindChangeActivity.
        val email = AgreementHolder.userBindInfo.emailAccountName
        (activity as EmailBindChangeActivity).
            switchStep(2, email, verifyForm?.getVerifyCode())
    }


}
