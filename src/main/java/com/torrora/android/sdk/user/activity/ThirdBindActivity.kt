/*
 * Runs a bind flow with no visible UI of its own. onCreate reads openType and showToast from the
 * launch intent and starts one sign-in helper. Every helper reports to the shared
 * ThirdBindListener, which asks the presenter to bind the returned credentials, and the presenter
 * answers through onBindSuccess or onBindFailed. Activity results go through onActivityResult,
 * except Epic's, which is reposted over EventBus and arrives in onMessageEvent. Every outcome ends
 * in finishWithResult, which notifies the UserBindListener held by SwitchAccountTraceHub and
 * closes the page.
 */
package com.torrora.android.sdk.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.account.login.AccountEvent
import com.account.login.AgreementHolder
import com.account.login.ApiError
import com.account.login.AppleLoginHelper
import com.account.login.DialogHelper
import com.account.login.FacebookLoginHelper
import com.account.login.GoogleLoginManager
import com.account.login.KakaoLoginHelper
import com.account.login.LineLoginHelper
import com.account.login.LoginCallback
import com.account.login.NaverLoginHelper
import com.account.login.PlayGamesManager
import com.account.login.SwitchAccountTraceHub
import com.account.login.TapLoginManager
import com.account.login.ThirdAccountPresenter
import com.account.login.ToastHelper
import com.account.login.TwitterLoginHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.torrora.android.sdk.R
import com.torrora.android.sdk.listener.UserBindListener
import com.torrora.android.sdk.mvp.MvpBaseActivity
import com.torrora.android.sdk.thirdlogin.EpicLoginAct
import com.torrora.android.sdk.thirdlogin.VKLoginHelper
import app.activity.ResultLaunchActivity

class ThirdBindActivity : MvpBaseActivity<ThirdAccountPresenter>(), ThirdAccountPresenter.ViewCallback {
    
    /**
     * Helpers are created on first use and kept so onActivityResult can forward results to them.
     * They stay null for every other openType.
     */
    private var facebook: FacebookLoginHelper? = null
    private var naver: NaverLoginHelper? = null
    private var twitter: TwitterLoginHelper? = null
    private var line: LineLoginHelper? = null
    
    /**
     * Holds the type code from the launch intent. Only the values listed in onCreate start a flow.
     */
    private var openType = ""
    /**
     * When false, no toast or alert is shown and failures finish at once. It is internal so
     * ThirdBindListener can read it.
     */
    internal var showToast = true
    
    override fun createPresenter(): ThirdAccountPresenter = ThirdAccountPresenter(this)
    
    /**
     * Called by the presenter after the server accepts the bind. It reports code 1 to the caller
     * and closes the page.
     */
    override fun onBindSuccess(result: String) {
        dismissLoading()
        if (showToast) {
            ToastHelper.show(this, getString(R.string.sdk_bind_success))
        }
        finishWithResult(1, "success")
    }
    
    override fun onUnbindSuccess(result: String) {
    }
    
    override fun onUnbindFailed(error: ApiError) {
    }
    
    /**
     * With showToast set, the page finishes only when the alert is dismissed, so the caller
     * receives error.code and error.message after the user closes it.
     */
    override fun onBindFailed(error: ApiError) {
        Log.d("GSThirdBindAct", "bindThirdLoginFailed")
        dismissLoading()
        if (showToast) {
            val title = getString(R.string.gs_common_title_notification)
            DialogHelper.showAlert(this, title, error.message) {
                finishWithResult(error.code, error.message)
            }
        } else {
            finishWithResult(error.code, error.message)
        }
    }
    
    
    /** Epic's sign-in result, posted from onActivityResult while this page is registered. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AccountEvent) {
        event.deliverTo(bindListener)
    }
    
    /**
     * Created lazily and then reused, so every helper and every onActivityResult branch report to
     * the same ThirdBindListener instance.
     */
    private val bindListener: LoginCallback by lazy { ThirdBindListener(this) }
    
    // Lets ThirdBindListener reach the protected presenter
    internal fun bindPresenter(): ThirdAccountPresenter = presenter
    
    /**
     * A cached helper is reused, and its callback is set only when it is created.
     */
    private fun bindFacebook() {
        if (facebook == null) {
            facebook = FacebookLoginHelper()
            facebook?.setCallback(bindListener)
        }
        facebook?.login(this)
    }
    
    private fun bindNaver() {
        Log.d("GSThirdBindAct", "bindNaver")
        if (naver == null) {
            naver = NaverLoginHelper()
            naver?.init(this,bindListener)
        }
        naver?.login(this)
    }
    
    private fun bindTwitter() {
        Log.d("GSThirdBindAct", "bindTwitter")
        if (twitter == null) {
            twitter = TwitterLoginHelper()
            twitter?.init(this, bindListener)
        }
        twitter?.login(this)
    }
    
    private fun bindLine() {
        Log.d("GSThirdBindAct", "bindLine")
        if (line == null) {
            line = LineLoginHelper()
            line?.init(this, bindListener)
        }
        line?.login(this)
    }

    /**
     * Epic is started as its own activity and is not handed bindListener: its result comes back
     * as an AccountEvent.
     */
    private fun bindEpic() {
        Log.d("GSThirdBindAct", "bindEpic")
        EpicLoginAct.start(this)
    }
    
    /**
     * This is the single exit for every outcome. The codes are 1 for success, -1 for cancel, -2
     * when not logged in, -3 for an unknown type, -4 for a helper error, or else the server's
     * error code. The listener is read at call time, and if it is null the page just closes.
     */
    internal fun finishWithResult(code: Int, msg: String) {
        val listener: UserBindListener? = SwitchAccountTraceHub.getUserBindListener()
        listener?.onResult(code, msg)
        finish()
    }
    
    private var tapTap: TapLoginManager? = null
    
    /**
     * Unlike the other cached helpers, TapLoginManager receives the callback on every login call.
     */
    private fun bindTapTap() {
        Log.d("GSThirdBindAct", "bindTapTap")
        if (tapTap == null) {
            tapTap = TapLoginManager()
        }
        tapTap?.login(this, bindListener)
    }
    
    private fun bindPlayGame() {
        Log.d("GSThirdBindAct", "bindPlayGame")
        PlayGamesManager.signIn(this, bindListener)
    }
    
    /**
     * The 1024 branch of onActivityResult turns the returned intent into a bindListener call with
     * openType "27".
     */
    private fun bindTikTok() {
        Log.d("GSThirdBindAct", "bindTikTok")
        ResultLaunchActivity.launchForResult(this)
    }
    
    private fun bindGoogle() {
        Log.d("GSThirdBindAct", "bindGoogle")
        GoogleLoginManager.signInWithGoogle(this, bindListener)
    }
    
    private fun bindKakao() {
        Log.d("GSThirdBindAct", "bindKakao")
        KakaoLoginHelper.login(this, bindListener)
    }
    
    private fun bindApple() {
        Log.d("GSThirdBindAct", "bindApple")
        AppleLoginHelper.login(this, bindListener)
    }
    
    /**
     * The 1211 branch of onActivityResult turns the returned intent into a bindListener call with
     * openType "14".
     */
    private fun bindVk() {
        Log.d("GSThirdBindAct", "bindVk")
        VKLoginHelper.login(this)
    }
    
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Each result is first offered to every cached helper and to GoogleLoginManager. Helpers
        // that were never created are skipped by the safe calls.
        super.onActivityResult(requestCode, resultCode, data)
        facebook?.onActivityResult(requestCode, resultCode, data)
        twitter?.onActivityResult(requestCode, resultCode, data)
        line?.onActivityResult(requestCode, resultCode, data)
        GoogleLoginManager.onActivityResult(this, requestCode, resultCode, data)
        when (requestCode) {
            // TikTok
            1024 -> {
                when {
                    resultCode == RESULT_OK -> {
                        val accessToken = data?.getStringExtra("Access_Token")
                        val codeVerifier = data?.getStringExtra("Code_Verifier")
                        
                        Log.d(
                            "GSThirdBindAct",
                            "tiktok login success"
                        )
                        // The access token and code verifier go into the accessToken and appToken
                        // slots, and a missing extra becomes an empty string.
                        bindListener.onSuccess("null", "", accessToken ?: "", codeVerifier ?: "", "27")
                    }
                    
                    resultCode == RESULT_CANCELED -> {
                        bindListener.onCancel("27")
                    }
                    
                    else -> {
                        // Any result other than OK or CANCELED counts as an error, with the
                        // "error" extra as the message, or an empty string if it is absent.
                        val msg = data?.getStringExtra("error")?:""
                        bindListener.onError("27", msg)
                    }
                }
            }
            
            // Epic's result is not handled here. It is posted to EventBus with openType "33" and
            // reaches onMessageEvent on the main thread.
            EpicLoginAct.REQUEST_CODE -> EventBus.getDefault().post(AccountEvent("33", resultCode, data))

            // VK
            1211 -> {
                when {
                    resultCode == RESULT_OK -> {
                        // getLongExtra falls back to -1, so a missing uid is sent as "-1". If data
                        // itself is null, the safe call yields null and uid.toString() gives
                        // "null".
                        val uid = data?.getLongExtra("uid", -1)
                        val token = data?.getStringExtra("token")
                        Log.d("GSThirdBindAct", "vk login success uid=$uid")
                        bindListener.onSuccess(uid.toString(), "", token ?: "", "", "14")
                    }
                    resultCode == Activity.RESULT_CANCELED -> {
                        // 用户取消
                        bindListener.onCancel("14")
                    }
                    else -> {
                        // 其他错误
                        val msg = data?.getStringExtra("error") ?: ""
                        bindListener.onError("14", msg)
                    }
                }
            }
        }
    }

    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qg_activity_main)
        // Registration happens before the login check, so the unregister in onDestroy stays
        // balanced even when the page finishes at once.
        EventBus.getDefault().register(this)
        // Binding needs an existing session. Without one, the caller gets -2 and no helper is
        // started.
        if (!AgreementHolder.isLoggedIn()) {
            finishWithResult(-2, "not login")
            return
        }
        
        openType = intent.getStringExtra("openType") ?: ""
        showToast = intent.getBooleanExtra("showToast", true)
        
        // Each code selects exactly one helper. A missing extra has been turned into "" and, like
        // any unlisted value, ends with -3.
        when (openType) {
            "6" -> bindFacebook()
            "9" -> bindNaver()
            "10" -> bindTwitter()
            "16" -> bindApple()
            "11" -> bindLine()
            "21" -> bindTapTap()
            "27" -> bindTikTok()
            "17" -> bindPlayGame()
            "14" -> bindVk()
            "8" -> bindGoogle()
            "31" -> bindKakao()
            "33" -> bindEpic()
            
            else -> {
                finishWithResult(-3, "type error")
            }
        }
        
    }
    
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    // ============ 静态方法 Launcher：可在任意 Kotlin/Java 代码中调用 ============
    companion object Launcher {
        
        /**
         * 统一的入口：外部用它来启动绑定 Activity
         * @param activity  调用方传入的 Activity
         * @param openType  要绑定的第三方账号类型
         * @param showToast 绑定失败时是否弹提示框，绑定成功 / 失败 / 取消时是否 Toast
         */
        fun start(activity: Activity, openType: String, showToast: Boolean) {
            // Both extras are read back in onCreate. The outcome reaches the caller through
            // UserBindListener, not through a result intent.
            val intent = Intent(activity, ThirdBindActivity::class.java).apply {
                putExtra("openType", openType)
                putExtra("showToast", showToast)
            }
            activity.startActivityForResult(intent, 510)
        }
    }
}
