/*
 * Builds a login screen for switching accounts, with an email form, a set of third-party provider
 * buttons and a terms-of-service checkbox. onCreateView inflates the layout, and bindViews sets
 * each option's visibility from the InitData flags, AppConfig and the SDK config.
 * setClickListeners and setupAgreement then wire the controls. Every login click first passes the
 * agreement gate, then starts a provider. Results come back through the shared loginCallback,
 * either straight from a helper or via onActivityResult, and are reported to SwitchAccountTracker
 * and forwarded to loginListener.
 */
package com.account.login

import app.activity.ResultLaunchActivity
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
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.http.bean.InitData
import com.torrora.android.sdk.thirdlogin.VKLoginHelper

/**
 * Handles clicks itself for the Google, guest and Facebook views. The other provider buttons get
 * their own lambdas in setClickListeners, and loginListener, showLoading and hideLoading come from
 * BaseLoginFragment.
 */
class LoginFragment2 : BaseLoginFragment(), View.OnClickListener {

    // UI views
    private var titleText: TextView? = null
    private var forgotText: TextView? = null
    private var loginButton: TextView? = null

    // Main login buttons
    private var googleButton: ImageButton? = null
    private var guestButton: ImageButton? = null

    // Social login buttons
    private var facebookButton: ImageButton? = null
    private var facebookLoginLayout: LinearLayout? = null
    private var facebookLoginNewLayout: LinearLayout? = null
    private var naverButton: ImageButton? = null
    private var twitterButton: ImageButton? = null
    private var tapTapButton: ImageButton? = null
    private var lineButton: ImageButton? = null
    private var vkButton: ImageButton? = null
    private var appleButton: ImageButton? = null
    private var playGameButton: ImageButton? = null
    private var qooButton: ImageButton? = null
    private var logoImage: ImageView? = null
    private var guestAndFbLayout: LinearLayout? = null
    private var tiktokButton: ImageButton? = null
    private var googleLoginLayout: LinearLayout? = null
    private var guestLoginLayout: LinearLayout? = null
    private var intervalText: TextView? = null
    private var emailPasswordLayout: LinearLayout? = null
    private var forgotRegisterLayout: LinearLayout? = null
    private var loginIconLayout: LinearLayout? = null
    /**
     * Lazy delegation defers the initializer until first use, so it reads loginCallback, which is
     * declared further down, only after that property has been assigned. The helper is built only
     * when a Facebook click or result first reaches it.
     */
    private val facebookHelper: FacebookLoginHelper by lazy {
        FacebookLoginHelper().also { it.init(loginCallback) }
    }
    private val naverHelper: NaverLoginHelper by lazy {
        // requireActivity() throws when the fragment is detached, so the first access, from a
        // click or from onActivityResult, must happen while the fragment is attached.
        NaverLoginHelper().also { it.init(requireActivity(), loginCallback) }
    }
    private val twitterHelper: TwitterLoginHelper by lazy {
        TwitterLoginHelper().also { it.init(requireActivity(), loginCallback) }
    }
    private val lineHelper: LineLoginHelper by lazy {
        LineLoginHelper().also { it.init(requireActivity(), loginCallback) }
    }
    /**
     * One callback shared by every provider. Cancel and error hide the loading indicator, but
     * success leaves it for the listener's flow. openType "8" drives the Google tracker calls and
     * "6" the Facebook ones; any other value only reaches loginListener, which may be null.
     */
    private val loginCallback: LoginCallback = object : LoginCallback() {
        override fun onCancel(openType: String) {
            Log.d("GSLoginFragment", "loginCancel")
            if (openType == "8") {
                SwitchAccountTracker.INSTANCE.googleLoginCancel()
            } else if (openType == "6") {
                SwitchAccountTracker.INSTANCE.fbLoginCancel()
            }
            hideLoading()
            loginListener?.onCancel()
        }

        override fun onError(openType: String, message: String) {
            Log.d("GSLoginFragment", "loginError " + message)
            if (openType == "8") {
                SwitchAccountTracker.INSTANCE.googleLoginFailed(message)
            } else if (openType == "6") {
                SwitchAccountTracker.INSTANCE.switchFbLoginFailed(message)
            }
            hideLoading()
            loginListener?.onError(message)
        }

        override fun onSuccess(uid: String, userName: String, accessToken: String, appToken: String, openType: String) {
            Log.d("GSLoginFragment", "loginSuccessful " + openType)
            if (openType == "8") {
                SwitchAccountTracker.INSTANCE.googleLoginSuccess()
            } else if (openType == "6") {
                SwitchAccountTracker.INSTANCE.fbLoginSuccess()
            }
            loginListener?.onSuccess(uid, userName, accessToken, appToken, openType)
        }
    }

    /** Email and password Input View encapsulation */
    private var loginFormView: LoginFormView? = null

    /** Terms of Service Related Controls */
    private var agreementLayout: LinearLayout? = null
    private var agreeCheckBox: CheckBox? = null
    private var clauseText: TextView? = null

    /**
     * Unlike the helpers above it has no init step; loginCallback is passed on each login call
     * instead.
     */
    private val tapTapHelper: TapLoginManager by lazy { TapLoginManager() }

    /**
     * Returning true always consumes the back press. Navigation is left to loginListener.onBack,
     * after the tracker records the click.
     */
    override fun onBackPressed(): Boolean {
        SwitchAccountTracker.INSTANCE.clickViewBack()
        loginListener?.onBack()
        return true
    }

    /**
     * The result is offered to each provider whose InitData flag is set. A disabled provider's
     * lazy helper is therefore never created here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (InitData.showFBLogin) {
            facebookHelper.onActivityResult(requestCode, resultCode, data)
        }

        if (InitData.showGoogleLogin) {
            GoogleLoginManager.onActivityResult(requireActivity(), requestCode, resultCode, data)
        }


        if (InitData.showTwitterLogin) {
            twitterHelper.onActivityResult(requestCode, resultCode, data)
        }

        if (InitData.showLineLogin) {
            lineHelper.onActivityResult(requestCode, resultCode, data)
        }

        // VK and TikTok results arrive with their own request codes
        if (InitData.showVKLogin && requestCode == 1211) {
            // The VK result is matched by request code 1211. A missing uid extra falls back to -1,
            // which is passed on as the text "-1".
            if (resultCode == Activity.RESULT_OK) {
                val uid = data?.getLongExtra("uid", -1L)
                val token = data?.getStringExtra("token")
                Log.d("GSLoginFragment", "vk login success uid=$uid")
                loginCallback.onSuccess(uid.toString(), "", token!!, "", "14")
            } else if (resultCode == Activity.RESULT_CANCELED) {
                loginCallback.onCancel("14")
            } else {
                // Any result code other than RESULT_OK or RESULT_CANCELED counts as a failure, and
                // a missing error extra gives an empty message.
                val error = data?.getStringExtra("error") ?: ""
                loginCallback.onError("14", error)
            }
        } else if (InitData.showTiktok && requestCode == 1024) {
            // This branch is only tested when the VK branch did not match, so one result starts at
            // most one of these two flows. On success the code verifier travels in the appToken
            // slot.
            if (resultCode == Activity.RESULT_OK) {
                val accessToken = data?.getStringExtra("Access_Token")
                val verifier = data?.getStringExtra("Code_Verifier")
                Log.d("GSLoginFragment", "tiktok login success")
                loginCallback.onSuccess("null", "", accessToken!!, verifier!!, "27")
            } else if (resultCode == Activity.RESULT_CANCELED) {
                loginCallback.onCancel("27")
            } else {
                val error = data?.getStringExtra("error") ?: ""
                loginCallback.onError("27", error)
            }
        }
    }

    /**
     * The agreement gate runs before the id is examined, so an unchecked box blocks the guest,
     * Facebook and Google entries alike. Ids not listed below are ignored.
     */
    override fun onClick(v: View) {
        if (isAgreementUnchecked()) return
        when (v.id) {
            R.id.ll_guest_login_new, R.id.ib_guest -> {
                loginListener?.onGuestLogin()
            }
            R.id.ll_fb_login_new, R.id.ll_fb_login, R.id.ib_facebook -> {
                SwitchAccountTracker.INSTANCE.fbLoginStart()
                facebookHelper.login(activity)
            }
            R.id.ib_google, R.id.ll_google_login -> {
                SwitchAccountTracker.INSTANCE.googleLoginStart()
                // Tips loading before third-party login to avoid Google failure prompt when returning to the game
                showLoading("")
                // loginCallback hides the loading shown above on cancel or error; success does not
                // hide it there.
                GoogleLoginManager.startSignIn(requireActivity(), loginCallback)
            }
        }
    }

    /**
     * The tracker records the screen once per fragment creation, before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SwitchAccountTracker.INSTANCE.showLoginView()
    }

    /**
     * EventBus delivers this on the main thread, so touching loginButton is allowed. Only the
     * event named action.login_failed re-enables the email login button, and other names are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(namedResult: NamedResult) {
        if ("action.login_failed" == namedResult.name) {
            loginButton?.isClickable = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.d("GSLoginFragment", "onCreateView")
        val contentView = inflater.inflate(R.layout.hw_fragment_login_for_switch, container, false)
        // bindViews must run before setClickListeners because the listeners attach to the fields
        // it fills. Views absent from the layout stay null and are skipped by the ?. calls.
        bindViews(contentView)
        setClickListeners()
        // Agreement logic
        setupAgreement()
        return contentView
    }

    /**
     * Binds the views and applies the configured visibility of each login option.
     */
    private fun bindViews(contentView: View) {
        // Email and password Input View encapsulation
        loginFormView = LoginFormView(requireActivity(), contentView)
        logoImage = contentView.findViewById(R.id.iv_login_logo)
        titleText = contentView.findViewById(R.id.tv_title)
        forgotText = contentView.findViewById(R.id.tv_forgot)
        loginButton = contentView.findViewById(R.id.btn_login)
        facebookButton = contentView.findViewById(R.id.ib_facebook)
        naverButton = contentView.findViewById(R.id.ib_naver)
        twitterButton = contentView.findViewById(R.id.ib_twitter)
        lineButton = contentView.findViewById(R.id.ib_line)
        vkButton = contentView.findViewById(R.id.ib_vk)
        appleButton = contentView.findViewById(R.id.ib_apple)
        playGameButton = contentView.findViewById(R.id.ib_playgame)
        tapTapButton = contentView.findViewById(R.id.ib_taptap)
        qooButton = contentView.findViewById(R.id.ib_qoo)
        tiktokButton = contentView.findViewById(R.id.ib_tiktok)
        googleButton = contentView.findViewById(R.id.ib_google)
        guestButton = contentView.findViewById(R.id.ib_guest)
        googleLoginLayout = contentView.findViewById(R.id.ll_google_login)
        facebookLoginLayout = contentView.findViewById(R.id.ll_fb_login)
        guestLoginLayout = contentView.findViewById(R.id.ll_guest_login_new)
        guestAndFbLayout = contentView.findViewById(R.id.ll_guest_and_fb)
        facebookLoginNewLayout = contentView.findViewById(R.id.ll_fb_login_new)
        intervalText = contentView.findViewById(R.id.interval_tv)
        emailPasswordLayout = contentView.findViewById(R.id.email_password_layout)
        forgotRegisterLayout = contentView.findViewById(R.id.ll_forgot_regist)
        loginIconLayout = contentView.findViewById(R.id.layout_login_ib)
        // Agreement content
        clauseText = contentView.findViewById(R.id.tv_clause_content)
        agreeCheckBox = contentView.findViewById(R.id.cb_agree)
        agreementLayout = contentView.findViewById(R.id.ll_agreement)
        // The exit button shares the back-press path, so it is tracked and forwarded to onBack as
        // well.
        contentView.findViewById<View?>(R.id.ib_exit)?.setOnClickListener(View.OnClickListener { onBackPressed() })

        // getIdentifier returns 0 when the package has no drawable of that name. The background
        // override therefore applies only when bg_login_hw exists.
        val resourceId = resources.getIdentifier("bg_login_hw", "drawable", requireActivity().getPackageName())
        if (resourceId != 0) {
            contentView.findViewById<FrameLayout?>(R.id.frame_login)?.setBackgroundResource(resourceId)
        }
        // Without email login the form, the forgot/register row and the login button are hidden.
        // bg_automatic_hw, if present, then replaces the background set just above, because it is
        // applied later.
        if (!InitData.showEmailLogin) {
            emailPasswordLayout?.setVisibility(View.GONE)
            forgotRegisterLayout?.setVisibility(View.GONE)
            loginButton?.setVisibility(View.GONE)
            val automaticBackgroundId = resources.getIdentifier("bg_automatic_hw", "drawable", requireActivity().packageName)
            if (automaticBackgroundId != 0) {
                // Set the background of automatic login
                contentView.findViewById<FrameLayout?>(R.id.frame_login)?.setBackgroundResource(automaticBackgroundId)
            }
        }
        // The logo and the title are mutually exclusive: showLoginLogo shows one and hides the
        // other.
        logoImage?.setVisibility(if (AppConfig.getInstance().showLoginLogo) View.VISIBLE else View.GONE)
        titleText?.setVisibility(if (AppConfig.getInstance().showLoginLogo) View.GONE else View.VISIBLE)
        // These are first-pass visibilities. The landscape branch and updateFacebookLayout below
        // may hide or swap some of them again.
        googleLoginLayout?.setVisibility(if (InitData.showGoogleLogin) View.VISIBLE else View.GONE)
        guestButton?.setVisibility(if (InitData.showGuestLogin) View.VISIBLE else View.GONE)
        twitterButton?.setVisibility(if (InitData.showTwitterLogin) View.VISIBLE else View.GONE)
        facebookButton?.setVisibility(if (InitData.showFBLogin) View.VISIBLE else View.GONE)
        naverButton?.setVisibility(if (InitData.showNaverLogin) View.VISIBLE else View.GONE)
        lineButton?.setVisibility(if (InitData.showLineLogin) View.VISIBLE else View.GONE)
        vkButton?.setVisibility(if (InitData.showVKLogin) View.VISIBLE else View.GONE)
        appleButton?.setVisibility(if (InitData.showAppleLogin) View.VISIBLE else View.GONE)
        playGameButton?.setVisibility(if (InitData.showPlayGameLogin) View.VISIBLE else View.GONE)
        tapTapButton?.setVisibility(if (InitData.showTapTapLogin) View.VISIBLE else View.GONE)
        qooButton?.setVisibility(if (InitData.showQooLogin) View.VISIBLE else View.GONE)
        tiktokButton?.setVisibility(if (InitData.showTiktok) View.VISIBLE else View.GONE)

        // Landscape with email login: a compact layout when several login types are configured
        if (ScreenUtils.isLandscape(requireContext())
            && InitData.showEmailLogin
            && !AppConfig.getInstance().disableLandscape
        ) {
            val loginTypes = AgreementHolder.getInitData()?.loginTypes ?: emptyList()
            // Compact mode applies when "13" is absent and more than one type is configured, or
            // when more than two are configured. For example, ["13","6"] stays normal (size 2 with
            // "13"), ["6","8"] turns compact, and ["13","6","8"] turns compact because its size is
            // 3.
            if ((!loginTypes.contains("13") && loginTypes.size > 1) || loginTypes.size > 2) {
                logoImage?.setVisibility(View.GONE)
                titleText?.setVisibility(View.GONE)
                if (InitData.showGoogleLogin) {
                    googleButton?.setVisibility(View.VISIBLE)
                    googleLoginLayout?.setVisibility(View.GONE)
                }
            }
        } else {
            // Reached when the screen is not landscape, email login is off, or landscape is
            // disabled; the compact landscape branch never rearranges the Facebook and guest
            // entries.
            updateFacebookLayout()
        }
    }

    override fun onStop() {
        Log.d("GSLoginFragment", "onStop")
        // Dismisses the form's popup before the base class stops the fragment.
        loginFormView?.dismissPopup()
        super.onStop()
    }

    /**
     * Update Facebook login button (large button and small button)
     */
    private fun updateFacebookLayout() {
        // With the large-button config the big Facebook layout replaces the small icon. Because
        // that layout is then visible, the row logic below is skipped.
        if (InitData.showFBLogin && SDKImpl.getInstance().getSdkConfig().showFacebookLargeBtn()) {
            facebookLoginLayout?.setVisibility(View.VISIBLE)
            facebookButton?.setVisibility(View.GONE)
        }
        // This also passes when facebookLoginLayout is null, and then the loginTypes lookup runs.
        if (facebookLoginLayout?.getVisibility() != View.VISIBLE) {
            val loginTypes = AgreementHolder.getInitData()!!.loginTypes
            val loginSize = loginTypes.size
            val showFB = InitData.showFBLogin
            val showGuest = InitData.showGuestLogin
            val hasEmail = loginTypes.contains("13")
            // && binds tighter than ||. For example, with 3 types and either guest or Facebook
            // shown, the row is used. With 4 types it is used only when "13" is included and both
            // guest and Facebook are shown; 5 or more types never use it.
            if ((loginSize <= 3) && (showFB || showGuest) || (loginSize == 4 && hasEmail && showGuest && showFB)) {
                guestAndFbLayout?.setVisibility(View.VISIBLE)
                // Each shown provider keeps its row entry and loses its small icon, while each
                // hidden provider loses its row entry.
                if (InitData.showGuestLogin) {
                    guestButton?.setVisibility(View.GONE)
                } else {
                    guestLoginLayout?.setVisibility(View.GONE)
                }
                if (InitData.showFBLogin) {
                    facebookButton?.setVisibility(View.GONE)
                } else {
                    facebookLoginNewLayout?.setVisibility(View.GONE)
                }
                // The divider text appears only between two visible row entries.
                if (guestLoginLayout?.getVisibility() == View.VISIBLE && facebookLoginNewLayout?.getVisibility() == View.VISIBLE) {
                    intervalText?.setVisibility(View.VISIBLE)
                } else {
                    intervalText?.setVisibility(View.GONE)
                }
                // When Facebook is alone in the row, the row is dropped and the large Facebook
                // layout shows instead.
                if (guestLoginLayout?.getVisibility() == View.GONE && facebookLoginNewLayout?.getVisibility() == View.VISIBLE) {
                    guestAndFbLayout?.setVisibility(View.GONE)
                    facebookLoginLayout?.setVisibility(View.VISIBLE)
                }
            } else {
                guestAndFbLayout?.setVisibility(View.GONE)
            }
        }
    }

    // Shows a hint and returns true when the agreement box is present but unchecked.
    private fun isAgreementUnchecked(): Boolean {
        // A null checkbox passes the gate, so layouts without it never block login.
        if (agreeCheckBox != null && !agreeCheckBox!!.isChecked) {
            ToastHelper.show(activity, SDKImpl.getInstance().getContext().getString(R.string.sdk_agreement_content3))
            return true
        }
        return false
    }

    /**
     * Initialization check and protocol status
     */
    private fun setupAgreement() {
        EmailCodeApi.log()
        // When shown, the checkbox is restored from AgreementStore. When hidden, it is forced to
        // checked so that isAgreementUnchecked never blocks.
        if (SDKImpl.getInstance().getSdkConfig().showLoginServicesAndPrivacyPolicy()) {
            agreementLayout?.setVisibility(View.VISIBLE)
            ScreenUtils.setAgreementText(requireActivity(), clauseText)
            agreeCheckBox?.setChecked(AgreementStore.isAgreed(requireContext()))
        } else {
            agreementLayout?.setVisibility(View.GONE)
            agreeCheckBox?.setChecked(true)
        }

        // The listener is registered after the initial setChecked calls, so those calls are not
        // written back to AgreementStore; only user toggles persist.
        agreeCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            AgreementStore.setAgreed(requireContext(), isChecked)
        }
    }

    /**
     * Registers the click and touch listeners of the login options
     */
    private fun setClickListeners() {
        googleLoginLayout?.setOnClickListener(this)
        googleButton?.setOnClickListener(this)
        guestButton?.setOnClickListener(this)
        guestLoginLayout?.setOnClickListener(this)
        facebookButton?.setOnClickListener(this)
        facebookLoginLayout?.setOnClickListener(this)
        facebookLoginNewLayout?.setOnClickListener(this)
        // The forgot-password link goes through the same agreement gate as the login options.
        forgotText?.setOnClickListener { v: View ->
            if (isAgreementUnchecked()) {
                return@setOnClickListener
            }
            loginListener?.onForgotPassword()
        }
        loginButton?.setOnClickListener(ClickListenerAdapter { v: View? ->
            if (isAgreementUnchecked()) {
                return@ClickListenerAdapter
            }
            val username = loginFormView?.getEmail()
            val password = loginFormView?.getPassword()
            // TextUtils.isEmpty treats null as empty, so the !! below sees only non-null values.
            // An empty field does nothing and shows no message.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                loginListener?.onEmailLogin(username!!, password!!)
            }
        })
        playGameButton?.setOnClickListener { v: View? ->
            if (isAgreementUnchecked()) {
                return@setOnClickListener
            }
            // Unlike Google and Qoo, Play Games starts without a loading indicator.
            PlayGamesManager.signIn(requireActivity(), loginCallback)

        }
        naverButton?.setOnClickListener { v: View? ->
            if (isAgreementUnchecked()) {
                return@setOnClickListener
            }
            naverHelper.login(activity)
        }
        twitterButton?.setOnClickListener { v: View? ->
            if (isAgreementUnchecked()) {
                return@setOnClickListener
            }
            twitterHelper.login(activity)
        }
        lineButton?.setOnClickListener { v: View? ->
            if (isAgreementUnchecked()) {
                return@setOnClickListener
            }
            lineHelper.login(activity)
        }
        vkButton?.setOnClickListener { v: View? ->
            if (isAgreementUnchecked()) {
                return@setOnClickListener
            }
            // The VK result does not come through loginCallback here. It returns through
            // onActivityResult with request code 1211.
            VKLoginHelper.login(requireActivity())
        }
        appleButton?.setOnClickListener { v: View? ->
            Log.d("GSLoginFragment", "appleLogin")
            if (isAgreementUnchecked()) {
                return@setOnClickListener
            }
            activity?.let { AppleLoginHelper.login(it, loginCallback) }
        }

        tapTapButton?.setOnClickListener { v: View? ->
            if (isAgreementUnchecked()) {
                return@setOnClickListener
            }
            tapTapHelper.login(requireActivity(), loginCallback)
        }

        qooButton?.setOnClickListener { v: View? ->
            if (isAgreementUnchecked()) {
                return@setOnClickListener
            }
            // The loading stays until loginCallback reports cancel or error, or until the
            // listener's flow takes over after success.
            showLoading("")
            QooLoginHelper.login(requireActivity(), loginCallback)
        }
        tiktokButton?.setOnClickListener { v: View? ->
            if (isAgreementUnchecked()) {
                return@setOnClickListener
            }
            // The TikTok result returns through onActivityResult under request code 1024 and is
            // converted there into loginCallback calls.
            ResultLaunchActivity.launchForResult(requireActivity())
        }


        // Dim the buttons while they are pressed
        val touchListener = View.OnTouchListener { v: View?, event: MotionEvent ->
            when (event.action) {
                // Every path returns false, so the touch is never consumed and the click listener
                // still fires. ACTION_DOWN dims the view to 0.6, and UP or CANCEL restores full
                // opacity.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v?.setAlpha(1.0f)
                MotionEvent.ACTION_DOWN -> v?.setAlpha(0.6f)
                else -> return@OnTouchListener false
            }
            false
        }
        // Only the small icon buttons below get the dimming; the large layouts and tiktokButton
        // keep full opacity while pressed.
        googleButton?.setOnTouchListener(touchListener)
        guestButton?.setOnTouchListener(touchListener)
        facebookButton?.setOnTouchListener(touchListener)
        naverButton?.setOnTouchListener(touchListener)
        lineButton?.setOnTouchListener(touchListener)
        twitterButton?.setOnTouchListener(touchListener)
        vkButton?.setOnTouchListener(touchListener)
        appleButton?.setOnTouchListener(touchListener)
        playGameButton?.setOnTouchListener(touchListener)
        tapTapButton?.setOnTouchListener(touchListener)
        qooButton?.setOnTouchListener(touchListener)
    }

    companion object
}
