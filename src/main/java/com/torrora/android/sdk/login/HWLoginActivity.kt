/*
 * onCreate posts /v1/init and stores the parsed InitData in AgreementHolder; only then does it
 * choose between the saved-login dialog and a page. Each login request records its route in
 * loginOpenType and shows the loading state before it calls LoginPresenter. The presenter answers
 * through onLoginSuccess, onLoginFailed, onLoginComplete or onLoginRequired. Failures keep the
 * host open, while every ending sent to the game also finishes the activity. switchAccount, raised
 * later by onLoginCancel, picks LoginFragment2 and turns on the SwitchAccountTracker events.
 */
package com.torrora.android.sdk.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.account.login.AgreementHolder
import com.account.login.ApiClient
import com.account.login.ApiError
import com.account.login.AutoLoginWaitingDialog
import com.account.login.BaseLoginFragment
import com.account.login.BindCallback
import com.account.login.DefaultSdkHandler
import com.account.login.EmailCodePresenter
import com.account.login.EventCallback
import com.account.login.FragmentUtils
import com.account.login.LastLoginManager
import com.account.login.LoginFragment2
import com.account.login.LoginPresenter
import com.account.login.NamedResult
import com.account.login.PasswordValidator
import com.account.login.RegisterFragment
import com.account.login.ResetPasswordFragment
import com.account.login.ResultCallback
import com.account.login.SwitchAccountTracker
import com.account.login.ToastHelper
import com.google.gson.Gson
import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.http.bean.InitData
import com.torrora.android.sdk.model.QGUserHolder
import com.torrora.android.sdk.mvp.MvpBaseActivity
import com.torrora.android.sdk.thirdlogin.EpicLoginAct
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

/**
 * The login host. It fetches the product's init data (/v1/init), offers the saved login
 * (AutoLoginWaitingDialog) unless the game asked for an account switch or auto login is off, and
 * shows the login page: the one DefaultSdkHandler configures, or LoginFragment2 for an account
 * switch ("switch account" on the saved login leads there too). It is the pages' listener
 * (BaseLoginFragment.LoginListener, BindCallback for the register page, EventCallback for the
 * reset-password page), registers the pages on EventBus while they are started and posts the
 * NamedResult events they subscribe to, logs in through LoginPresenter, and tells the game how the
 * login ended: stateCode 1 logged in, 2 the player left, 3 no init data.
 */
class HWLoginActivity : MvpBaseActivity<LoginPresenter>(), LoginPresenter.View, BaseLoginFragment.LoginListener,
    BindCallback, EventCallback, EmailCodePresenter.EmailCodeView, AutoLoginWaitingDialog.AutoLoginListener {

    private val codePresenter by lazy { EmailCodePresenter(this) }
    private var switchAccount = false
    /**
     * Set only while the saved-login dialog may be showing; onLoginComplete checks it so the
     * dialog can show success first.
     */
    private var autoLogin: AutoLoginWaitingDialog? = null

    /**
     * Registered with recursive set to true in onCreate, so pages nested in other fragments are
     * covered too.
     */
    private val pages = object : FragmentManager.FragmentLifecycleCallbacks() {
        // Every BaseLoginFragment, including one the system restores after recreation, gets this
        // host as its listener when it is attached.
        override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
            (f as? BaseLoginFragment)?.loginListener = this@HWLoginActivity
        }

        override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
            // EventBus throws when it registers an object that has no public @Subscribe method or
            // is already registered, so both are checked first; getMethods lists public methods,
            // inherited ones included.
            if (f.javaClass.methods.any { it.isAnnotationPresent(Subscribe::class.java) } && !EventBus.getDefault().isRegistered(f)) {
                EventBus.getDefault().register(f)
            }
        }

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            // A page stops when a pushed page covers it, so only the visible page receives
            // NamedResult events; it registers again when it starts.
            if (EventBus.getDefault().isRegistered(f)) {
                EventBus.getDefault().unregister(f)
            }
        }
    }

    override fun createPresenter() = LoginPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qg_activity_main)
        switchAccount = intent.getBooleanExtra("switch_account", false)
        supportFragmentManager.registerFragmentLifecycleCallbacks(pages, true)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // a page or the back stack takes the press first
                if (!FragmentUtils.handleBackPressed(this@HWLoginActivity)) {
                    onBack()
                }
            }
        })
        // After recreation the FragmentManager restores the pages itself, so the init request and
        // the saved-login offer are not repeated.
        if (savedInstanceState != null) {
            return
        }
        showLoading()
        ApiClient.post("/v1/init", null, object : ResultCallback {
            override fun onSuccess(data: Any?) {
                dismissLoading()
                // Throws JSONException if the answer has no data object; the loading state is
                // already dismissed by then.
                val init = (data as JSONObject).getJSONObject("data").toString()
                AgreementHolder.setInitData(Gson().fromJson(init, InitData::class.java))
                offerSavedLogin()
            }

            override fun onFailed(error: ApiError) {
                dismissLoading()
                ToastHelper.show(this@HWLoginActivity, error.message)
                notifyGame(3, error.message)
            }
        })
    }

    private fun offerSavedLogin() {
        val saved = LastLoginManager.getLastLoginInfo()
        // Any one condition skips the dialog: for example, a normal start with auto login on but
        // an empty saved token goes straight to the page.
        if (switchAccount || SDKImpl.getInstance().initSetting.noAutoLogin() || saved.lastAuthToken.isEmpty()) {
            showPage()
            return
        }
        // The dialog answers through onAutoLogin with the token, or through onLoginCancel.
        autoLogin = AutoLoginWaitingDialog.create(saved.lastUserName, saved.lastAuthToken, this)
        autoLogin?.show(supportFragmentManager.beginTransaction(), "GSAutoLogin")
    }

    private fun showPage() {
        // This can run from the network callback after the activity has saved its state, where a
        // plain commit would throw. The page is not on the back stack, so it is the bottom page.
        val page = if (switchAccount) LoginFragment2() else DefaultSdkHandler.INSTANCE.createConfiguredLoginPage()
        supportFragmentManager.beginTransaction().replace(R.id.qg_main_content, page).commitAllowingStateLoss()
    }

    private fun push(page: Fragment) {
        // On the back stack, so a back press or popBackStack returns to the page underneath, as
        // onResult and onComplete expect.
        supportFragmentManager.beginTransaction().replace(R.id.qg_main_content, page).addToBackStack(null).commit()
    }

    private fun notifyGame(state: Int, msg: String?) {
        // Every ending that tells the game passes here. msg is null after a login or a back press,
        // and it holds the server's message for stateCode 3.
        SDKImpl.getInstance().loginFinishNotifyGame(QGUserHolder().apply {
            stateCode = state
            this.msg = msg
        })
        finish()
    }

    /** Reports the end of a login in the account-switch flow, by the route in loginOpenType. */
    private fun trackEnd(error: String?) {
        if (!switchAccount) {
            return
        }
        val tracker = SwitchAccountTracker.INSTANCE
        // Only guest, email and the "6" and "8" routes get their own event; any other route, such
        // as "33" from Epic, reports only the overall switch result below.
        when (loginOpenType) {
            "1" -> if (error == null) tracker.guestLoginSuccess() else tracker.guestLoginFailed(error)
            "13" -> if (error == null) tracker.emailLoginSuccess() else tracker.emailLoginFailed(error)
            "6", "8" -> if (error == null) tracker.thirdLoginAuthSuccess(loginOpenType) else tracker.thirdLoginAuthFailed(loginOpenType, error)
        }
        if (error == null) tracker.switchLoginSuccess() else tracker.switchLoginFailed(error)
    }

    // ===== LoginPresenter.View and the saved login =====

    override fun onLoginSuccess() {
        dismissLoading()
        trackEnd(null)
        notifyGame(1, null)
    }

    override fun onLoginFailed(msg: String) {
        dismissLoading()
        ToastHelper.show(this, msg)
        trackEnd(msg)
        // Started pages that subscribe to NamedResult hear the failure; the host stays open so the
        // player can try again.
        EventBus.getDefault().post(NamedResult("action.login_failed", msg))
    }

    override fun onLoginComplete() {
        // Copied into a local because a mutable property cannot be smart-cast. Once the dialog is
        // gone, isAdded is false and success is reported directly.
        val dialog = autoLogin
        if (dialog != null && dialog.isAdded) dialog.showLoginSuccess() else onLoginSuccess()
    }

    override fun onLoginRequired(msg: String) {
        // The saved token was refused: the dialog closes without a state-loss exception, and the
        // usual page appears with the reason.
        autoLogin?.dismissAllowingStateLoss()
        autoLogin = null
        ToastHelper.show(this, msg)
        showPage()
    }

    override fun onAutoLogin(lastToken: String?) {
        presenter.loginWithToken(lastToken ?: "")
    }

    /** "switch account" on the saved login, or the host left before it ran */
    override fun onLoginCancel() {
        autoLogin = null
        // From here on the host behaves as an account switch: showPage picks LoginFragment2 and
        // later logins are tracked.
        switchAccount = true
        SwitchAccountTracker.INSTANCE.clickSwitchAccount()
        showPage()
    }

    // ===== the pages =====

    override fun onSuccess(uid: String, userName: String, accessToken: String, appToken: String, openType: String) {
        // Recorded first so that trackEnd, which runs when the presenter answers, reports this
        // route.
        loginOpenType = openType
        // Only open types "6" and "8" have an authorization start event, matching the cases in
        // trackEnd.
        if (switchAccount && (openType == "6" || openType == "8")) {
            SwitchAccountTracker.INSTANCE.thirdLoginAuthStart(openType)
        }
        showLoading()
        // The presenter takes the arguments in another order: open type first, user name last.
        presenter.notifyAuthorized(openType, uid, accessToken, appToken, userName)
    }

    override fun onError(message: String) {
        // A page's own error keeps the host open and is not tracked.
        dismissLoading()
        ToastHelper.show(this, message)
    }

    override fun onCancel() {
        dismissLoading()
    }

    override fun onBack() {
        if (switchAccount) {
            SwitchAccountTracker.INSTANCE.switchLoginCancel()
        }
        notifyGame(2, null)
    }

    override fun onGuestLogin() {
        loginOpenType = "1"
        if (switchAccount) {
            SwitchAccountTracker.INSTANCE.guestLoginStart()
        }
        showLoading()
        presenter.guestLogin()
    }

    override fun onEmailLogin(email: String, password: String) {
        loginOpenType = "13"
        if (switchAccount) {
            SwitchAccountTracker.INSTANCE.emailLoginStart()
        }
        showLoading()
        presenter.loginWithEmail(email, password)
    }

    override fun onRegister() {
        push(RegisterFragment.newInstance())
    }

    /** The first step of a reset: the address to mail the code to (the last login's, if an email). */
    override fun onForgotPassword() {
        if (switchAccount) {
            SwitchAccountTracker.INSTANCE.resetPasswordStart()
        }
        val input = EditText(this)
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        input.setHint(R.string.gs_common_hint_email)
        // takeIf gives null when the last login was not an email, and setText(null) leaves the
        // field empty.
        input.setText(LastLoginManager.getLastLoginInfo().lastUserName.takeIf { PasswordValidator.isValidEmail(it) })
        AlertDialog.Builder(this).setTitle(R.string.gs_common_title_reset_password).setView(input)
            .setPositiveButton(R.string.gs_common_btn_send_code) { _, _ ->
                val email = input.text.toString().trim()
                // Only a valid address sends a reset code (type 4); an invalid one shows a toast.
                // The dialog closes either way, because its buttons dismiss it.
                if (PasswordValidator.isValidEmail(email)) onSendCode(email, 4)
                else ToastHelper.show(this, R.string.gs_common_error_email_invalid)
            }
            .setNegativeButton(R.string.gs_common_btn_cancel, null).show()
    }

    /** The register page's form. */
    override fun onResult(email: String, password: String, code: String?, referralCode: String?) {
        // A registration counts as an email login: no emailLoginStart is tracked, but in the
        // switch flow trackEnd still reports email success or failure.
        loginOpenType = "13"
        showLoading()
        presenter.register(email, password, code, referralCode)
    }

    /** A page asks for a code mailed to the address: type 1 register, 4 reset password. */
    override fun onSendCode(email: String, type: Int) {
        showLoading()
        codePresenter.sendEmailCode(email, type)
    }

    /** The reset-password page's form. */
    override fun onResult(email: String, code: String, password: String) {
        showLoading()
        presenter.resetPassword(email, code, password) { error ->
            dismissLoading()
            if (error == null) {
                if (switchAccount) SwitchAccountTracker.INSTANCE.resetPasswordSuccess()
                ToastHelper.show(this, R.string.gs_common_msg_success)
                supportFragmentManager.popBackStack()
            } else {
                if (switchAccount) SwitchAccountTracker.INSTANCE.resetPasswordFailed(error.message ?: "")
                ToastHelper.show(this, error.message)
            }
        }
    }

    /** The reset-password page is left. */
    override fun onComplete() {
        supportFragmentManager.popBackStack()
    }

    override fun onCodeSent(email: String, type: Int) {
        dismissLoading()
        ToastHelper.show(this, R.string.gs_common_msg_send_code_successful)
        EventBus.getDefault().post(NamedResult("send_code.success", email))
        // Only a reset code opens the reset page, and only once. A type 4 code sent from the
        // forgot-password dialog pushes the page with the address filled in, while a resend from
        // that page pushes nothing.
        if (type == 4 && supportFragmentManager.findFragmentById(R.id.qg_main_content) !is ResetPasswordFragment) {
            push(ResetPasswordFragment().apply { setAccountName(email) })
        }
    }

    override fun onCodeSendFailed(email: String, type: Int, errorMessage: String) {
        dismissLoading()
        ToastHelper.show(this, errorMessage)
        EventBus.getDefault().post(NamedResult("send_code.failed", errorMessage))
    }

    /** Epic's sign-in answers here; the other providers' results go to the page that started them. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes go to every BaseLoginFragment in the manager, because
        // the activity receives them instead of the page that started the sign-in.
        if (requestCode != EpicLoginAct.REQUEST_CODE) {
            supportFragmentManager.fragments.forEach { if (it is BaseLoginFragment) it.onActivityResult(requestCode, resultCode, data) }
            return
        }
        loginOpenType = "33"
        when (resultCode) {
            // A missing extra becomes an empty string, and appToken is always empty on this route.
            RESULT_OK -> onSuccess(data?.getStringExtra("uid") ?: "", data?.getStringExtra("name") ?: "",
                data?.getStringExtra("token") ?: "", "", "33")
            RESULT_CANCELED -> onCancel()
            else -> onError(data?.getStringExtra("error") ?: "")
        }
    }

    companion object {
        /** the route of the login in progress ("1" guest, "13" email, or the provider's open type) */
        @JvmStatic
        var loginOpenType = ""

        /** Opens the login; switchAccount shows the account-switch page without the saved login. */
        @JvmStatic
        fun start(activity: Activity, switchAccount: Boolean) {
            activity.startActivity(Intent(activity, HWLoginActivity::class.java).putExtra("switch_account", switchAccount))
        }
    }
}
