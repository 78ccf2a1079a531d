/*
 * Builds the email login screen and forwards the user's choices to the inherited loginListener.
 * onCreateView inflates the layout and then runs bindViews, bindClickListeners and setupAgreement
 * in that order. The visibility of the logo, title, email form and agreement row depends on
 * InitData, AppConfig and the SDK config. The background is swapped only for drawables that the
 * host app supplies by name. The login, forgot-password and register actions each check the
 * agreement checkbox first, and every change to that checkbox is written to AgreementStore.
 */
package com.account.login

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.http.bean.InitData

/**
 * 登录Fragment
 * 处理用户登录界面，支持多种登录方式和协议确认
 */
class LoginFragment : BaseLoginFragment() {

    companion object {
    }

    /**
     * Every view field is nullable and is only used through safe calls, so a layout without one of
     * these ids leaves that feature inert instead of crashing.
     */
    private var agreementLayout: LinearLayout? = null
    private var emailPasswordLayout: LinearLayout? = null
    private var forgotRegisterLayout: LinearLayout? = null
    private var loginButton: TextView? = null
    private var forgotView: TextView? = null
    private var registerView: TextView? = null
    private var agreementText: TextView? = null
    private var logoView: ImageView? = null
    private var titleView: TextView? = null
    private var agreeCheckBox: CheckBox? = null
    private var loginFormView: LoginFormView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("GSLoginFragment", "onCreateView")
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.hw_fragment_email_login, container, false)

        // bindViews must run first because the other two steps only read the fields it fills;
        // otherwise their safe calls would silently do nothing.
        bindViews(view)
        bindClickListeners()
        setupAgreement()

        return view
    }

    /**
     * 初始化所有视图组件
     */
    private fun bindViews(view: View) {
        // The form wrapper is built on the same inflated view, then read by onLoginClick and told
        // to dismiss its popup in onStop.
        loginFormView = LoginFormView(requireActivity(), view)

        logoView = view.findViewById(R.id.iv_login_logo)
        titleView = view.findViewById(R.id.tv_title)
        forgotView = view.findViewById(R.id.tv_forgot)
        registerView = view.findViewById(R.id.tv_register)
        loginButton = view.findViewById(R.id.btn_login)
        emailPasswordLayout = view.findViewById(R.id.email_password_layout)
        forgotRegisterLayout = view.findViewById(R.id.ll_forgot_regist)
        agreementText = view.findViewById(R.id.tv_clause_content)
        agreeCheckBox = view.findViewById(R.id.cb_agree)
        agreementLayout = view.findViewById(R.id.ll_agreement)

        // 关闭按钮
        val exitButton = view.findViewById<View>(R.id.ib_exit)
        exitButton?.setOnClickListener { onExitClick(it) }

        // 背景图片
        val bgResId = resources.getIdentifier(
            "bg_login_hw",
            "drawable",
            requireActivity().packageName
        )
        // getIdentifier returns 0 when the app package has no drawable of that name, so the
        // layout's default background stays.
        if (bgResId != 0) {
            val frameLayout = view.findViewById<FrameLayout>(R.id.frame_login)
            frameLayout?.setBackgroundResource(bgResId)
        }

        // 根据配置显示或隐藏邮箱登录
        if (!InitData.showEmailLogin) {
            // With email login disabled, the inputs, the forgot/register row and the login button
            // are hidden. Because the lookup below runs after bg_login_hw, an existing
            // bg_automatic_hw replaces it.
            emailPasswordLayout?.visibility = View.GONE
            forgotRegisterLayout?.visibility = View.GONE
            loginButton?.visibility = View.GONE

            val autoBgResId = resources.getIdentifier(
                "bg_automatic_hw",
                "drawable",
                requireActivity().packageName
            )
            if (autoBgResId != 0) {
                val frameLayout = view.findViewById<FrameLayout>(R.id.frame_login)
                frameLayout?.setBackgroundResource(autoBgResId)
            }
        }

        // The logo and the title are mutually exclusive, so exactly one of them is visible for
        // either value of showLoginLogo.
        logoView?.visibility = if (AppConfig.getInstance().showLoginLogo) View.VISIBLE else View.GONE
        titleView?.visibility = if (AppConfig.getInstance().showLoginLogo) View.GONE else View.VISIBLE
    }

    /**
     * 设置协议复选框和协议文本
     */
    private fun setupAgreement() {
        EmailCodeApi.log()
        // When the policy is shown, the checkbox takes the stored agreement. Otherwise the row is
        // hidden and the box is forced checked, so isAgreementUnchecked never blocks an action.
        if (SDKImpl.getInstance().getSdkConfig().showLoginServicesAndPrivacyPolicy()) {
            agreementLayout?.visibility = View.VISIBLE
            ScreenUtils.setAgreementText(requireActivity(), agreementText)
            val isAgreed = AgreementStore.isAgreed(requireContext())
            agreeCheckBox?.isChecked = isAgreed
        } else {
            agreementLayout?.visibility = View.GONE
            agreeCheckBox?.isChecked = true
        }

        // The listener is attached after the initial isChecked assignment, so restoring the state
        // does not write back to AgreementStore.
        agreeCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            onAgreeChanged(buttonView, isChecked)
        }
    }

    /**
     * 为各个视图组件绑定事件监听器
     */
    private fun bindClickListeners() {
        loginButton?.setOnClickListener(ClickListenerAdapter { onLoginClick(it) })
        registerView?.setOnClickListener { onRegisterClick(it) }
        forgotView?.setOnClickListener { onForgotClick(it) }

        // One listener instance is shared by all three tappable views, and each of them gets the
        // same press-dimming behaviour.
        val touchAlphaListener = View.OnTouchListener { v, event ->
            onTouchAlpha(v, event)
        }
        loginButton?.setOnTouchListener(touchAlphaListener)
        registerView?.setOnTouchListener(touchAlphaListener)
        forgotView?.setOnTouchListener(touchAlphaListener)
    }

    /**
     * 返回按钮点击事件
     */
    override fun onBackPressed(): Boolean {
        // This returns true, which reports the back press as handled even when fragmentManager is
        // null and nothing is popped.
        val fm = fragmentManager
        fm?.popBackStack()
        return true
    }

    /**
     * 关闭按钮点击事件
     */
    private fun onExitClick(v: View) {
        onBackPressed()
    }

    /**
     * 登录按钮点击事件
     */
    private fun onLoginClick(v: View) {
        // If the agreement is unchecked, a toast is shown and no credentials are read.
        if (isAgreementUnchecked()) return

        val email = loginFormView?.getEmail()
        val password = loginFormView?.getPassword()
        // Login is requested only when both fields are non-empty. An empty field does nothing and
        // shows no message, while a whitespace-only value still passes.
        if (!email.isNullOrEmpty() && !password.isNullOrEmpty()) {
            loginListener?.onEmailLogin(email, password)
        }
    }

    /**
     * 忘记密码点击事件
     */
    private fun onForgotClick(v: View) {
        if (isAgreementUnchecked()) return
        loginListener?.onForgotPassword()
    }

    /**
     * 注册按钮点击事件
     */
    private fun onRegisterClick(v: View) {
        if (isAgreementUnchecked()) return
        loginListener?.onRegister()
    }

    /**
     * 协议复选框状态变化事件
     */
    private fun onAgreeChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Every checked-state change after setupAgreement is persisted immediately, so the
        // register screen reads the same value.
        AgreementStore.setAgreed(requireContext(), isChecked)
    }

    /**
     * 检查协议是否未勾选
     */
    private fun isAgreementUnchecked(): Boolean {
        // A missing checkbox counts as agreed here, because only an existing, unchecked box
        // returns true.
        if (agreeCheckBox != null && !agreeCheckBox!!.isChecked) {
            ToastHelper.show(activity, SDKImpl.getInstance().getContext().getString(R.string.sdk_agreement_content3))
            return true
        }
        return false
    }

    /**
     * 触摸事件处理 - 按钮透明度变化效果
     */
    private fun onTouchAlpha(v: View, event: MotionEvent): Boolean {
        // For example, ACTION_DOWN dims the view to 0.6 and ACTION_UP or ACTION_CANCEL restores
        // 1.0, while ACTION_MOVE leaves the alpha unchanged.
        val alpha = when (event.action) {
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> 1.0f
            MotionEvent.ACTION_DOWN -> 0.6f
            else -> return false
        }
        v.alpha = alpha
        // This always returns false, so the event is not consumed and the click listeners still
        // fire.
        return false
    }

    /**
     * 消息事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(result: NamedResult) {
        if ("action.login_failed" == result.name) {
        }
    }

    override fun onStop() {
        Log.d("GSLoginFragment", "onStop")
        // The form's popup is dismissed before super.onStop so that it does not stay on screen
        // once the fragment is no longer visible.
        loginFormView?.dismissPopup()
        super.onStop()
    }
}
