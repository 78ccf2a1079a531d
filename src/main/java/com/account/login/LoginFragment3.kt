/*
 * Builds the login screen: it inflates one layout, shows or hides each login entry from the
 * InitData switches and the SDK config, and starts the matching login flow when an entry is
 * tapped. onCreateView runs bindViews, bindClickListeners, setupAgreement and showLastLoginFlag in
 * that order, and the last three depend on the fields that bindViews fills. Every entry first
 * passes the agreement check in rejectIfNotAgreed, then writes its type code into the shared
 * HWLoginActivity.loginOpenType before handing off to a helper or activity. All outcomes reach the
 * single loginCallback, which records tracking events and forwards them to loginListener; results
 * that come back as activity results are routed there by onActivityResult.
 */
package com.account.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.activity.ResultLaunchActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.http.bean.InitData
import com.torrora.android.sdk.login.HWLoginActivity
import com.torrora.android.sdk.thirdlogin.EpicLoginAct
import com.torrora.android.sdk.thirdlogin.VKLoginHelper
import com.torrora.android.sdk.utils.log.QGLog

/**
 * 登录主界面 Fragment（渲染层）。
 *
 * 职责：
 * - 渲染登录页 UI（Email/Password、游客、Facebook、Google、第三方登录按钮）
 * - 根据平台配置和服务端返回动态显隐入口
 * - 处理横竖屏差异、协议确认、最近登录标记
 * - 委托各渠道登录逻辑给各自的 Helper / Manager
 */
class LoginFragment3 : BaseLoginFragment(), View.OnClickListener {

    // === 控制按钮 ===
    private var ibLayout: LinearLayout? = null

    // === 标题区 ===
    private var logoImage: ImageView? = null
    /**
     * Shown only when the logo is hidden; in landscape it is also hidden whenever email login is
     * enabled.
     */
    private var titleText: TextView? = null

    // === Email+Password 表单 ===
    private var emailPasswordLayout: LinearLayout? = null
    /**
     * Created in bindViews over the inflated view; the login button reads email and password from
     * it, and onStop dismisses its popup.
     */
    private var loginFormView: LoginFormView? = null
    private var loginButton: TextView? = null

    // === 忘记密码 / 注册 ===
    private var forgotRegisterLayout: LinearLayout? = null
    private var forgotText: TextView? = null
    private var registerText: TextView? = null

    // === 横屏游客 + Facebook 双大按钮 ===
    private var guestAndFbLayout: LinearLayout? = null
    /**
     * Large guest button inside guestAndFbLayout; updateLoginButtons reads its visibility
     * afterwards to decide on the spacer and the Facebook-only fallback.
     */
    private var guestLoginNewLayout: LinearLayout? = null
    private var fbLoginNewLayout: LinearLayout? = null
    /**
     * Spacer between the two large buttons; it is visible only while both of them are visible.
     */
    private var intervalText: TextView? = null

    // === 竖屏/单按钮 Facebook / Google ===
    private var fbLoginLayout: LinearLayout? = null
    /**
     * Its visibility comes from showGoogleLogin, but in landscape it may be swapped with
     * googleHorizontalButton.
     */
    private var googleLoginLayout: LinearLayout? = null

    // === 横屏单独大 Google 按钮 ===
    private var googleHorizontalButton: View? = null

    // === 协议同意 ===
    private var agreementLayout: LinearLayout? = null
    /**
     * Gates every login entry through rejectIfNotAgreed; its state is persisted by the listener
     * set in setupAgreement.
     */
    private var agreeCheckBox: CheckBox? = null
    private var clauseText: TextView? = null

    // === 底部/分组第三方按钮（视平台与配置可见） ===
    private var guestButton: View? = null
    private var facebookButton: View? = null
    private var naverButton: View? = null
    private var xButton: View? = null                       // Twitter/X
    private var lineButton: View? = null
    private var vkButton: View? = null
    private var appleButton: View? = null
    private var playGameButton: View? = null
    private var tapTapButton: View? = null
    private var qooButton: View? = null
    private var tiktokButton: View? = null
    private var kakaoButton: View? = null
    private var telegramButton: View? = null
    private var epicButton: View? = null

    /**
     * Lazy, so the helper is built on the first Facebook tap or activity result, when
     * loginCallback (declared below) is already initialized.
     */
    private val facebookHelper: FacebookLoginHelper by lazy {
        FacebookLoginHelper().apply { init(loginCallback) }
    }

    /**
     * requireActivity() runs on first use, so the first Naver tap must happen while the fragment
     * is attached.
     */
    private val naverHelper: NaverLoginHelper by lazy {
        NaverLoginHelper().apply { init(requireActivity(), loginCallback) }
    }

    private val twitterHelper: TwitterLoginHelper by lazy {
        TwitterLoginHelper().apply { init(requireActivity(), loginCallback) }
    }

    private val lineHelper: LineLoginHelper by lazy {
        LineLoginHelper().apply { init(requireActivity(), loginCallback) }
    }

    /**
     * Built without a callback; loginCallback is passed on each login call instead.
     */
    private val tapTapHelper: TapLoginManager by lazy { TapLoginManager() }

    // ========== 统一的 LoginCallback ==========

    private val loginCallback: LoginCallback = object : LoginCallback() {
        // Type "8" is the Google code and "6" the Facebook code, matching what onClick sets before
        // starting those flows.
        override fun onSuccess(loginId: String, subLoginId: String, loginToken: String, refreshToken: String, loginType: String) {
            Log.d("GSLoginFragment", "loginSuccessful " + loginType)
            when (loginType) {
                "8" -> SwitchAccountTracker.INSTANCE.googleLoginSuccess()
                "6" -> SwitchAccountTracker.INSTANCE.fbLoginSuccess()
            }
            loginListener?.onSuccess(loginId, subLoginId, loginToken, refreshToken, loginType)
        }

        override fun onError(loginType: String, errorMsg: String) {
            Log.d("GSLoginFragment", "loginError " + errorMsg)
            when (loginType) {
                "8" -> SwitchAccountTracker.INSTANCE.googleLoginFailed(errorMsg)
                "6" -> SwitchAccountTracker.INSTANCE.switchFbLoginFailed(errorMsg)
            }
            // Closes the indicator that the Google and Qoo entries show before starting, so a
            // failed attempt leaves the screen usable.
            hideLoading()
            loginListener?.onError(errorMsg)
        }

        override fun onCancel(loginType: String) {
            Log.d("GSLoginFragment", "loginCancel")
            when (loginType) {
                "8" -> SwitchAccountTracker.INSTANCE.googleLoginCancel()
                "6" -> SwitchAccountTracker.INSTANCE.fbLoginCancel()
            }
            hideLoading()
            loginListener?.onCancel()
        }
    }

    /**
     * Must run before bindClickListeners and setupAgreement, which use the fields it fills; the
     * per-channel visibility set here is later overridden by the two update methods it calls last.
     */
    private fun bindViews(view: View) {
        loginFormView = LoginFormView(requireActivity(), view)
        logoImage = view.findViewById(R.id.iv_login_logo)
        titleText = view.findViewById(R.id.tv_title)
        forgotText = view.findViewById(R.id.tv_forgot)
        registerText = view.findViewById(R.id.tv_register)
        loginButton = view.findViewById(R.id.btn_login)
        facebookButton = view.findViewById(R.id.bottom_login_facebook)
        naverButton = view.findViewById(R.id.bottom_login_naver)
        xButton = view.findViewById(R.id.bottom_login_x)
        lineButton = view.findViewById(R.id.bottom_login_line)
        vkButton = view.findViewById(R.id.bottom_login_vk)
        appleButton = view.findViewById(R.id.bottom_login_apple)
        playGameButton = view.findViewById(R.id.bottom_login_playgame)
        tapTapButton = view.findViewById(R.id.bottom_login_taptap)
        qooButton = view.findViewById(R.id.bottom_login_qoo)
        tiktokButton = view.findViewById(R.id.bottom_login_tiktok)
        kakaoButton = view.findViewById(R.id.bottom_login_kakao)
        telegramButton = view.findViewById(R.id.bottom_login_telegram)
        epicButton = view.findViewById(R.id.bottom_login_epic)
        googleHorizontalButton = view.findViewById(R.id.bottom_login_google)
        guestButton = view.findViewById(R.id.bottom_login_guest)
        googleLoginLayout = view.findViewById(R.id.ll_google_login)
        fbLoginLayout = view.findViewById(R.id.ll_fb_login)
        guestLoginNewLayout = view.findViewById(R.id.ll_guest_login_new)
        guestAndFbLayout = view.findViewById(R.id.ll_guest_and_fb)
        fbLoginNewLayout = view.findViewById(R.id.ll_fb_login_new)
        intervalText = view.findViewById(R.id.interval_tv)
        emailPasswordLayout = view.findViewById(R.id.email_password_layout)
        forgotRegisterLayout = view.findViewById(R.id.ll_forgot_regist)
        ibLayout = view.findViewById(R.id.layout_login_ib)
        clauseText = view.findViewById(R.id.tv_clause_content)
        agreeCheckBox = view.findViewById(R.id.cb_agree)
        agreementLayout = view.findViewById(R.id.ll_agreement)

        // The exit button takes the same path as a back press, so it records the same tracking
        // event and clears the holder.
        view.findViewById<View?>(R.id.ib_exit)?.setOnClickListener { onBackPressed() }
        // getIdentifier returns 0 when no drawable of that name exists, and the layout then keeps
        // its own background.
        val bgResId = resources.getIdentifier(
            "bg_login_hw", "drawable", requireActivity().packageName
        )
        if (bgResId != 0) {
            view.findViewById<FrameLayout?>(R.id.frame_login)?.setBackgroundResource(bgResId)
        }

        // With email login off, the form, the forgot/register row and the login button are hidden,
        // and a second optional drawable replaces the background set just above.
        if (!InitData.showEmailLogin) {
            emailPasswordLayout?.visibility = View.GONE
            forgotRegisterLayout?.visibility = View.GONE
            loginButton?.visibility = View.GONE

            val bgResId = resources.getIdentifier(
                "bg_automatic_hw", "drawable", requireActivity().packageName
            )
            if (bgResId != 0) {
                view.findViewById<FrameLayout?>(R.id.frame_login)?.setBackgroundResource(bgResId)
            }
        }

        // Logo and title are mutually exclusive: exactly one of the two is visible.
        logoImage?.visibility = if (AppConfig.getInstance().showLoginLogo) View.VISIBLE else View.GONE
        titleText?.visibility = if (AppConfig.getInstance().showLoginLogo) View.GONE else View.VISIBLE
        googleLoginLayout?.visibility = if (InitData.showGoogleLogin) View.VISIBLE else View.GONE
        guestButton?.visibility = if (InitData.showGuestLogin) View.VISIBLE else View.GONE
        xButton?.visibility = if (InitData.showTwitterLogin) View.VISIBLE else View.GONE
        facebookButton?.visibility = if (InitData.showFBLogin) View.VISIBLE else View.GONE
        naverButton?.visibility = if (InitData.showNaverLogin) View.VISIBLE else View.GONE
        lineButton?.visibility = if (InitData.showLineLogin) View.VISIBLE else View.GONE
        vkButton?.visibility = if (InitData.showVKLogin) View.VISIBLE else View.GONE
        appleButton?.visibility = if (InitData.showAppleLogin) View.VISIBLE else View.GONE
        playGameButton?.visibility = if (InitData.showPlayGameLogin) View.VISIBLE else View.GONE
        tapTapButton?.visibility = if (InitData.showTapTapLogin) View.VISIBLE else View.GONE
        qooButton?.visibility = if (InitData.showQooLogin) View.VISIBLE else View.GONE
        tiktokButton?.visibility = if (InitData.showTiktok) View.VISIBLE else View.GONE
        kakaoButton?.visibility = if (InitData.showKaKaoLogin) View.VISIBLE else View.GONE
        telegramButton?.visibility = if (InitData.showTelegramLogin) View.VISIBLE else View.GONE
        epicButton?.visibility = if (InitData.showEpicLogin) View.VISIBLE else View.GONE

        // Called after the plain visibility switches because both methods override some of them;
        // updateLoginButtons acts only in portrait and updateLandscapeButtons only in landscape.
        updateLoginButtons()
        updateLandscapeButtons()
    }

    private fun bindClickListeners() {
        googleLoginLayout?.setOnClickListener(this)
        googleHorizontalButton?.setOnClickListener(this)
        guestButton?.setOnClickListener(this)
        guestLoginNewLayout?.setOnClickListener(this)
        facebookButton?.setOnClickListener(this)
        fbLoginLayout?.setOnClickListener(this)
        fbLoginNewLayout?.setOnClickListener(this)

        // Forgot-password and register count as login entries too, so they are blocked until the
        // terms are accepted.
        forgotText?.setOnClickListener { if(!rejectIfNotAgreed()) loginListener?.onForgotPassword() }
        registerText?.setOnClickListener { if(!rejectIfNotAgreed()) loginListener?.onRegister() }

        loginButton?.setOnClickListener(ClickListenerAdapter {
            if(!rejectIfNotAgreed()) {
                val email = loginFormView?.getEmail()
                val password = loginFormView?.getPassword()

                // TextUtils.isEmpty is true for null as well as for "", so the !! below cannot
                // meet null; if either field is empty, the tap does nothing.
                if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                    // Stored in the shared static before the listener starts the email flow, the
                    // same way every other entry records its type.
                    HWLoginActivity.loginOpenType = "13"

                    loginListener?.onEmailLogin(email!!, password!!)
                }
            }
        })

        playGameButton?.setOnClickListener {
            if(!rejectIfNotAgreed()) {
                HWLoginActivity.loginOpenType = "17"
                val callback = loginCallback
                PlayGamesManager.signIn(requireActivity(), callback)
            }
        }
        // Each of these entries follows one pattern: gate on agreement, record the type code, then
        // start the channel's helper.
        naverButton?.setOnClickListener { if(!rejectIfNotAgreed()){ HWLoginActivity.loginOpenType = "9"; naverHelper.login(activity) }}
        xButton?.setOnClickListener { if(!rejectIfNotAgreed()) { HWLoginActivity.loginOpenType = "10"; twitterHelper.login(activity) }}
        lineButton?.setOnClickListener { if(!rejectIfNotAgreed()) {HWLoginActivity.loginOpenType = "11"; lineHelper.login(activity) }}
        vkButton?.setOnClickListener { if(!rejectIfNotAgreed()) {HWLoginActivity.loginOpenType = "14"; VKLoginHelper.login(requireActivity()) }}
        appleButton?.setOnClickListener {
            Log.d("GSLoginFragment","appleLogin")
            if(!rejectIfNotAgreed()) {
                HWLoginActivity.loginOpenType = "16"
                activity?.let { act -> AppleLoginHelper.login(act, loginCallback) }
            }
        }
        tapTapButton?.setOnClickListener {
            if (rejectIfNotAgreed()) return@setOnClickListener
            HWLoginActivity.loginOpenType = "21"

            tapTapHelper.login(requireActivity(), loginCallback)
        }
        qooButton?.setOnClickListener {
            if (rejectIfNotAgreed()) return@setOnClickListener
            // The loading indicator shown here is closed by loginCallback's onError or onCancel.
            showLoading("")
            HWLoginActivity.loginOpenType = "24"

            QooLoginHelper.login(requireActivity(), loginCallback)
        }
        tiktokButton?.setOnClickListener {
            if (rejectIfNotAgreed()) return@setOnClickListener
            HWLoginActivity.loginOpenType = "27"
            // The result comes back as an activity result and is read in the onActivityResult
            // branch that reports type "27".
            ResultLaunchActivity.launchForResult(requireActivity())
        }
        kakaoButton?.setOnClickListener {
            if (rejectIfNotAgreed()) return@setOnClickListener
            KakaoLoginHelper.login(requireContext(), loginCallback)
        }
        telegramButton?.setOnClickListener {
        }
        epicButton?.setOnClickListener {
            if (rejectIfNotAgreed()) return@setOnClickListener
            EpicLoginAct.start(requireActivity())
        }
        // Dims a button to 60% opacity on press and restores it on release or cancel, giving touch
        // feedback to the icon-style buttons.
        val touchListener = View.OnTouchListener { view, motionEvent ->
            val action = motionEvent.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    view.alpha = 0.6f
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    view.alpha = 1.0f
                }

                MotionEvent.ACTION_MOVE -> {}
                else -> {}
            }
            // Returning false leaves the event unconsumed, so the click listeners set above still
            // fire.
            false
        }
        // The same listener instance is shared by every bottom button; it keeps no per-view state,
        // only each view's alpha.
        googleHorizontalButton?.setOnTouchListener(touchListener)
        guestButton?.setOnTouchListener(touchListener)
        facebookButton?.setOnTouchListener(touchListener)
        naverButton?.setOnTouchListener(touchListener)
        lineButton?.setOnTouchListener(touchListener)
        xButton?.setOnTouchListener(touchListener)
        vkButton?.setOnTouchListener(touchListener)
        appleButton?.setOnTouchListener(touchListener)
        playGameButton?.setOnTouchListener(touchListener)
        tapTapButton?.setOnTouchListener(touchListener)
        qooButton?.setOnTouchListener(touchListener)
        telegramButton?.setOnTouchListener(touchListener)
        epicButton?.setOnTouchListener(touchListener)
    }

    /**
     * 同步协议勾选框——读取 [AgreementStore] 持久化标记，状态变化时写回。
     * 若当前平台关闭协议/隐私政策展示，直接视为已同意，并隐藏协议区块。
     */
    private fun setupAgreement() {
        EmailCodeApi.log()

        // When the platform shows terms and privacy text, the checkbox starts from the stored
        // choice.
        if (SDKImpl.getInstance().getSdkConfig().showLoginServicesAndPrivacyPolicy()) {
            agreementLayout?.visibility = View.VISIBLE
            ScreenUtils.setAgreementText(requireActivity(),clauseText)
            agreeCheckBox?.isChecked = AgreementStore.isAgreed(requireContext())
        } else {
            agreementLayout?.visibility = View.GONE
            // With the section hidden, the box is preset to checked so rejectIfNotAgreed never
            // blocks a login.
            agreeCheckBox?.isChecked = true
        }

        // Registered after the initial isChecked assignments, so those do not write back to the
        // store; only user changes are persisted.
        agreeCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            AgreementStore.setAgreed(requireContext(), isChecked)
        }
    }

    /**
     * 显示"最近一次登录"提示——配置开启且有过有效登录（排除游客/邮箱）时，
     * 定位到对应渠道的 flag 视图显示。
     */
    private fun showLastLoginFlag(view: View) {
        // Off unless the "ShowLastLogin" config key is true.
        if (!ConfigReader.getBoolean(requireContext(), "ShowLastLogin")) return

        val lastOpenType = LastLoginManager.getLastLoginInfo().lastOpenType
        // Empty means no earlier login; "13" and "1" are the codes the email and guest entries
        // set, and they have no flag.
        if (lastOpenType.isEmpty() || lastOpenType == "13" || lastOpenType == "1") return

        // 根据 OpenType 找到对应第三方按钮的 flag 图标并显示
        val flagId = when (lastOpenType) {
            "6" -> R.id.flag_last_login_fb
            "8" -> R.id.flag_last_login_google
            "9" -> R.id.flag_last_login_naver
            "10" -> R.id.flag_last_login_x
            "11" -> R.id.flag_last_login_line
            "14" -> R.id.flag_last_login_vk
            "16" -> R.id.flag_last_login_apple
            "17" -> R.id.flag_last_login_playgame
            "21" -> R.id.flag_last_login_taptap
            "24" -> R.id.flag_last_login_qoo
            "27" -> R.id.flag_last_login_tk
            "31" -> R.id.flag_last_login_kakao
            "32" -> R.id.flag_last_login_telegram
            "33" -> R.id.flag_last_login_epic
            else -> return
        }

        // A flag id missing from the layout gives null, and nothing is shown.
        val flagView = view.findViewById<View>(flagId)
        flagView?.visibility = View.VISIBLE
    }

    // ========== 显隐逻辑 ==========

    private fun updateLoginButtons() {
        // Portrait only; landscape layout is handled by updateLandscapeButtons.
        val useHorizontal = ScreenUtils.isLandscape(requireContext())

        if (useHorizontal) {
            Log.d("GSLoginFragment","Landscape")
            return
        }

        // The large Facebook button replaces the small bottom icon when the SDK config asks for
        // it.
        if (InitData.showFBLogin) {
            if (SDKImpl.getInstance().getSdkConfig().showFacebookLargeBtn()) {
                fbLoginLayout?.visibility = View.VISIBLE
                facebookButton?.visibility = View.GONE
            }
        }

        // Only when the large Facebook button is not already in use, this decides whether to show
        // the guest/Facebook pair of large buttons.
        if(fbLoginLayout?.visibility != View.VISIBLE){
            val loginItemsCount = AgreementHolder.getInitData().loginTypes.size
            val showFB = InitData.showFBLogin
            val showGuest = InitData.showGuestLogin
            val hasEmailLogin = AgreementHolder.getInitData().loginTypes.contains("13")

            // Example: loginTypes of size 3 with Facebook enabled shows the pair; size 4 shows it
            // only if it includes "13" and both guest and Facebook are enabled; size 5 never shows
            // it.
            val shouldShow = (loginItemsCount <= 3 && (showFB || showGuest)) ||
                    (loginItemsCount == 4 && hasEmailLogin && showFB && showGuest)

            if (!shouldShow) {
                guestAndFbLayout?.visibility = View.GONE
            } else {
                guestAndFbLayout?.visibility = View.VISIBLE

                // 游客按钮
                if (showGuest) {
                    // The large button takes over, so the matching small icon is hidden; a
                    // disabled channel's large button is hidden instead.
                    guestButton?.visibility = View.GONE
                } else {
                    guestLoginNewLayout?.visibility = View.GONE
                }

                // Facebook按钮
                if (showFB) {
                    facebookButton?.visibility = View.GONE
                } else {
                    fbLoginNewLayout?.visibility = View.GONE
                }

                // 控制两个新按钮的间隔
                if (guestLoginNewLayout?.visibility == View.VISIBLE && fbLoginNewLayout?.visibility == View.VISIBLE) {
                    intervalText?.visibility = View.VISIBLE
                } else {
                    intervalText?.visibility = View.GONE
                }

                // 如果游客按钮不显示，则改用单独的 Facebook 大按钮
                if (guestLoginNewLayout?.visibility == View.GONE && fbLoginNewLayout?.visibility == View.VISIBLE) {
                    guestAndFbLayout?.visibility = View.GONE
                    fbLoginLayout?.visibility = View.VISIBLE
                }
            }

        }


    }

    /**
     * Landscape counterpart of updateLoginButtons; it stops at once in portrait or when landscape
     * handling is disabled in AppConfig.
     */
    private fun updateLandscapeButtons() {
        val useHorizontal = ScreenUtils.isLandscape(requireContext())

        if (!useHorizontal) {
            Log.d("GSLoginFragment","not Landscape")
            return
        }
        if(AppConfig.getInstance().disableLandscape) return

        if (InitData.showEmailLogin)
            titleText?.visibility=View.GONE
        val loginTypes = AgreementHolder.getInitData().loginTypes
        QGLog.d("GSLoginFragment","loginTypes $loginTypes")
        // Example: loginTypes ["1","8","13"] with Google enabled shows the small Google icon and
        // hides the large layout.
        if (loginTypes.size > 2 && InitData.showGoogleLogin) {
            googleHorizontalButton?.visibility = View.VISIBLE
            googleLoginLayout?.visibility = View.GONE
        }

        // An explicit "LandscapeLargeBtn" config picks the channel that gets the large button;
        // otherwise one is inferred from loginTypes.
        var loginType: String? = ConfigReader.getString(requireContext(), "LandscapeLargeBtn")

        // Example: no config and loginTypes ["8"] picks "8"; no config and ["13","6"] picks "6";
        // no config and three types leaves it empty, and the method returns.
        if (loginType!!.isEmpty() && loginTypes.size == 1) {
            loginType = loginTypes[0]
        } else if (loginType.isEmpty() && loginTypes.size == 2 && loginTypes.contains("13")) {
            loginType = loginTypes.find { it != "13" }
        }
        Log.d("GSLoginFragment","landscape LargeBtn $loginType")
        if (loginType!!.isBlank()) {
            return
        }
        // Each case applies only if that channel is enabled, and it swaps the small icon for the
        // large button; the guest and Facebook cases show one large button in the shared row
        // without the spacer.
        when (loginType) {
            "1" -> if (InitData.showGuestLogin) {
                guestButton?.visibility = View.GONE
                guestAndFbLayout?.visibility = View.VISIBLE
                guestLoginNewLayout?.visibility = View.VISIBLE
                intervalText?.visibility = View.GONE
                fbLoginNewLayout?.visibility = View.GONE
            }

            "6" -> if (InitData.showFBLogin) {
                facebookButton?.visibility = View.GONE
                guestAndFbLayout?.visibility = View.VISIBLE
                fbLoginNewLayout?.visibility = View.VISIBLE
                guestLoginNewLayout?.visibility = View.GONE
                intervalText?.visibility = View.GONE
            }

            "8" -> if (InitData.showGoogleLogin) {
                googleHorizontalButton?.visibility = View.GONE
                googleLoginLayout?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Also reached from the exit button; it clears AgreementHolder, whose init data drives the
     * visibility rules here, before telling the listener.
     */
    override fun onBackPressed(): Boolean {
        SwitchAccountTracker.INSTANCE.clickViewBack()
        AgreementHolder.clear()
        loginListener?.onBack()
        return true
    }

    /**
     * 检查当前用户是否已同意协议。
     * 若未同意，弹 Toast 提示并返回 true，阻断调用方后续登录流程。
     */
    private fun rejectIfNotAgreed(): Boolean {
        // A null checkbox means there is nothing to check, and the entry goes ahead.
        if (agreeCheckBox != null && !agreeCheckBox!!.isChecked) {
            // The message is taken from the SDK's context rather than the fragment's.
            ToastHelper.show(activity, SDKImpl.getInstance().getContext().getString(R.string.sdk_agreement_content3))
            return true
        }
        return false
    }

    // ========== 点击事件 ==========

    override fun onClick(v: View) {

        // One gate covers the guest, Facebook and Google views that use this listener.
        if(rejectIfNotAgreed()) return

        val id = v.id
        // Both the large and small variants of a channel map to the same flow.
        if (id == R.id.ll_guest_login_new || id == R.id.bottom_login_guest) {

            HWLoginActivity.loginOpenType = "1"
            loginListener?.onGuestLogin()
        } else if (id == R.id.ll_fb_login_new || id == R.id.ll_fb_login || id == R.id.bottom_login_facebook) {
            HWLoginActivity.loginOpenType = "6"
            SwitchAccountTracker.INSTANCE.fbLoginStart()
            facebookHelper.login(activity)
        } else if (id == R.id.bottom_login_google || id == R.id.ll_google_login) {
            HWLoginActivity.loginOpenType = "8"
            SwitchAccountTracker.INSTANCE.googleLoginStart()
            // The indicator is closed by loginCallback on error or cancel.
            showLoading("")
            GoogleLoginManager.startSignIn(requireActivity(), loginCallback)
        }
    }

    // ========== 生命周期 ==========

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked once per fragment creation, before any view exists.
        SwitchAccountTracker.INSTANCE.showLoginView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("GSLoginFragment","onCreateView")
        // Attached later by the framework, since attachToRoot is false; the setup calls below must
        // keep this order.
        val view = inflater.inflate(R.layout.hw_fragment_login, container, false)
        bindViews(view)
        bindClickListeners()
        setupAgreement()
        // Runs last so that its flag sits on a layout whose visibility is already settled.
        showLastLoginFlag(view)

        return view
    }

    /**
     * EventBus delivers this on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(namedResult: NamedResult) {
        if ("action.login_failed" == namedResult.name) {
        }

    }

    override fun onStop() {
        Log.d("GSLoginFragment","onStop")
        // Closes the form's popup so it does not stay open while the fragment is not visible.
        loginFormView?.dismissPopup()
        super.onStop()
    }

    // ========== onActivityResult ==========

    /**
     * 接收 Activity 的 onActivityResult 转发，分发给各渠道登录 Helper 处理。
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The same result is offered to every enabled helper; only the VK and TikTok branches
        // below check a request code in this method.
        if (InitData.showFBLogin) facebookHelper.onActivityResult(requestCode, resultCode, data)
        if (InitData.showGoogleLogin) GoogleLoginManager.onActivityResult(requireActivity(),requestCode, resultCode, data)
        if (InitData.showTwitterLogin) twitterHelper.onActivityResult(requestCode, resultCode, data)
        if (InitData.showLineLogin) lineHelper.onActivityResult(requestCode, resultCode, data)
        if (InitData.showTelegramLogin) {}
        if (InitData.showVKLogin && requestCode == 1211) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // A missing "uid" extra gives -1, which is then reported as the login id "-1".
                    val uid = data?.getLongExtra("uid", -1)
                    val token = data?.getStringExtra("token")
                    Log.d("GSLoginFragment", "vk login success uid=$uid")
                    loginCallback.onSuccess(uid.toString(),"", token!!, "", "14")
                }
                Activity.RESULT_CANCELED -> {
                    loginCallback.onCancel("14")
                }
                else -> {
                    val error = data?.getStringExtra("error")
                    // A missing error extra is reported as an empty message.
                    loginCallback.onError("14", error ?: "")
                }
            }
        }

        if (InitData.showTiktok && requestCode == 1024) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val accessToken = data?.getStringExtra("Access_Token")
                    val verifier = data?.getStringExtra("Code_Verifier")
                    Log.d("GSLoginFragment", "tiktok login success")
                    // The login id is the literal text "null"; the access token goes in the token
                    // slot and the code verifier in the refresh-token slot.
                    loginCallback.onSuccess("null","", accessToken!!, verifier!!, "27")
                }
                Activity.RESULT_CANCELED -> {
                    loginCallback.onCancel("27")
                }
                else -> {
                    val error = data?.getStringExtra("error")
                    loginCallback.onError("27", error ?: "")
                }
            }
        }
    }

    companion object

}
