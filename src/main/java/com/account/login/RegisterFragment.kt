/*
 * Builds the registration screen and reports its input to a host activity that implements
 * BindCallback. onAttach keeps the host weakly, and onCreateView inflates parentView before
 * initViews and bindListeners read it. initViews sets up the code field, referral row, agreement
 * and logo from configuration, and creates an EmailBindView that routes send-code and submit
 * clicks back here. Submission checks the agreement, email, password and, when configured, the
 * code before calling onResult. Send-code results arriving over EventBus start or reset the form's
 * countdown, and firstStart makes onStart clear the inputs only once.
 */
package com.account.login

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.http.bean.TrackEvent
import java.lang.ref.WeakReference

/**
 * 注册Fragment
 * 处理用户注册功能，支持邮箱验证码、用户协议等
 */
class RegisterFragment : BaseFragment() {

    private lateinit var parentView: View
    /**
     * The reference is set only when the host implements BindCallback. Otherwise every get()
     * yields null and both send-code and register are silently dropped.
     */
    private var listenerRef: WeakReference<BindCallback>? = null
    private var registerForm: EmailBindView? = null
    private var agreeCheckBox: CheckBox? = null
    private var firstStart = true
    /**
     * This mirrors the last agreement value written to AgreementStore and lets onAgreeChanged skip
     * redundant writes.
     */
    private var agreeChecked = false
    private var referralCodeInput: EditText? = null
    private var referralContainer: LinearLayout? = null

    companion object {
        /**
         * 创建RegisterFragment实例
         */
        fun newInstance(): RegisterFragment {
            return RegisterFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BindCallback) {
            listenerRef = WeakReference(context)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // parentView is lateinit, so initViews and bindListeners must run only after this
        // assignment.
        parentView = inflater.inflate(R.layout.hw_fragment_register, container, false)

        EmailCodeApi.log()
        initViews()
        bindListeners()

        return parentView
    }

    /**
     * 初始化所有视图组件
     */
    private fun initViews() {
        agreeCheckBox = parentView.findViewById(R.id.cb_agree)
        referralCodeInput = parentView.findViewById(R.id.et_referral_code)
        referralContainer = parentView.findViewById(R.id.ll_referral_code)
        val clauseText = parentView.findViewById<TextView>(R.id.tv_user_agreement)
        val codeContainer = parentView.findViewById<LinearLayout>(R.id.ll_code)

        // 根据配置显示或隐藏验证码输入框
        if (AgreementHolder.getInitData().productConfig.regMailVerify) {
            codeContainer?.visibility = View.VISIBLE
        } else {
            codeContainer?.visibility = View.GONE
        }

        // 设置协议同意状态
        agreeChecked = AgreementStore.isAgreed(requireContext())
        // The box is restored before bindListeners attaches its change listener, so this restore
        // does not trigger a write.
        agreeCheckBox?.isChecked = agreeChecked

        // 根据策略配置显示或隐藏协议内容
        if (!SDKImpl.getInstance().getSdkConfig().showServicesAndPrivacyPolicy() &&
            !SDKImpl.getInstance().getSdkConfig().showLoginServicesAndPrivacyPolicy() &&
            !AppConfig.getInstance().hideAgreement) {
            // Agreement text appears only when all three flags are false. Otherwise the text and
            // the box are hidden and the box is forced checked, which keeps onRegisterClick from
            // blocking.
            ScreenUtils.setAgreementText(requireActivity(), clauseText)
        } else {
            clauseText?.visibility = View.GONE
            agreeCheckBox?.visibility = View.GONE
            agreeCheckBox?.isChecked = true
        }

        // 初始化注册表单视图
        val form = EmailBindView(requireActivity(), parentView)
        // Both form buttons call back into this fragment, so the form itself never talks to the
        // host.
        form.setSendCodeListener { onSendCodeClick(it) }
        form.setSubmitListener { onRegisterClick(it) }
        registerForm = form

        val initData = AgreementHolder.getInitData()
        // The referral row is shown only when isOpen is exactly true, and a null anywhere in the
        // chain hides it.
        if (initData?.productConfig?.regInvite?.isOpen == true) {
            referralContainer?.visibility = View.VISIBLE
        } else {
            referralContainer?.visibility = View.GONE
        }

        val logoView = parentView.findViewById<View>(R.id.iv_login_logo)
        val titleView = parentView.findViewById<View>(R.id.tv_title)
        // The logo and the title are mutually exclusive, as on the login screen.
        logoView?.visibility = if (AppConfig.getInstance().showLoginLogo) {
            View.VISIBLE
        } else {
            View.GONE
        }
        titleView?.visibility = if (AppConfig.getInstance().showLoginLogo) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * 为各个视图组件绑定事件监听器
     */
    private fun bindListeners() {
        // 返回按钮
        parentView.findViewById<View>(R.id.ib_exit)?.setOnClickListener {
            onBackClick(it)
        }

        // 协议复选框
        agreeCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreeChanged(buttonView, isChecked)
        }
    }

    /**
     * 发送验证码点击事件
     */
    private fun onSendCodeClick(v: View) {
        // A non-blank validEmail is passed to onSendCode with type 1. Null or blank does nothing.
        val email = registerForm?.validEmail
        if (email != null && !email.isBlank()) {
            val listener = listenerRef?.get()
            // Nothing happens when the host is gone or does not implement BindCallback.
            listener?.onSendCode(email, 1)
        }
    }

    /**
     * 注册按钮点击事件
     */
    private fun onRegisterClick(v: View) {
        // Unlike the login screen, a missing checkbox blocks registration here, just as an
        // unchecked one does.
        if (agreeCheckBox == null || !agreeCheckBox!!.isChecked) {
            ToastHelper.show(activity,
                SDKImpl.getInstance().getContext().getString(R.string.sdk_agreement_content3))
            return
        }

        val email = registerForm?.validEmail
        // Each failed check returns without any message, leaving the form to show its own
        // validation.
        if (email.isNullOrEmpty()) return

        val password = registerForm?.validPassword
        if (password.isNullOrEmpty()) return

        var code: String? = null
        // A code is collected and required only when regMailVerify is on; otherwise null is passed
        // as the code.
        if (AgreementHolder.getInitData().productConfig.regMailVerify) {
            code = registerForm?.verifyCode
            if (code.isNullOrEmpty()) return
        }

        // When invites are closed, an empty string is sent instead of the input's text.
        val referralCode = if (AgreementHolder.getInitData()?.productConfig?.
            regInvite?.isOpen == true) {
            referralCodeInput?.text.toString()
        } else {
            ""
        }

        val listener = listenerRef?.get()
        // The host receives the email, password, the code or null, and the referral code in that
        // order.
        listener?.onResult(email, password, code, referralCode)
    }

    /**
     * 返回按钮点击事件
     */
    private fun onBackClick(v: View) {
        requireActivity().onBackPressed()
    }

    /**
     * 发送验证码结果事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSendEmailCodeResult(result: NamedResult) {
        Log.d("GSRegisterFragment", "onSendEmailCodeResult: ${result.name}")
        // "send_code.success" starts a countdown of 60 on the form and "send_code.failed" resets
        // it, while any other name is only logged.
        when (result.name) {
            "send_code.success" -> {
                registerForm?.startCountDown(60)
            }
            "send_code.failed" -> {
                registerForm?.resetCountDown()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the background reports the view again.
        TrackEventReporter.track(TrackEvent("sdk_show_register_view", null))
    }

    /**
     * 协议同意状态变化事件
     */
    private fun onAgreeChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // AgreementStore is written only when the new state differs from agreeChecked, so a
        // repeated value causes no write.
        if (agreeChecked != isChecked) {
            agreeChecked = isChecked
            AgreementStore.setAgreed(requireContext(), isChecked)
        }
    }

/**
 * 设置第一次启动标志
 */

    fun setFirstStart(firstStart: Boolean) {
        // Setting this to true before the next onStart makes that onStart clear the form again.
        this.firstStart = firstStart
    }

    /**
     * 仅在首次启动时执行
     */
    override fun onStart() {
        super.onStart()
        // onStart runs each time the fragment becomes visible, and the flag limits the clearing to
        // the first time or to the next start after setFirstStart(true).
        if (firstStart) {
            registerForm?.clearInputs()
            firstStart = false
        }
    }
}
