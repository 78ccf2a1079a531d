/*
 * Runs a third-party sign-in for the account type given in the "openType" extra, then asks the
 * SnsBindChecker presenter whether that account is already bound. All providers report to one
 * shared bindCallback. A success there shows loading and calls checkSnsBind with the uid and
 * openType, while a cancel or an error closes the page at once. Providers whose results come back
 * as activity results are routed into the same callback in onActivityResult. The presenter answers
 * through onBound, onUnbound or onError, and every exit goes through finishWithResult, which sends
 * a code to SwitchAccountTraceHub.bindListener and then finishes.
 */
package com.torrora.android.sdk.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.activity.ResultLaunchActivity
import com.account.login.FacebookLoginHelper
import com.account.login.GoogleLoginManager
import com.account.login.KakaoLoginHelper
import com.account.login.LineLoginHelper
import com.account.login.LoginCallback
import com.account.login.NaverLoginHelper
import com.account.login.PlayGamesManager
import com.account.login.AppleLoginHelper
import com.account.login.AccountEvent
import com.account.login.SnsBindChecker
import com.account.login.SwitchAccountTraceHub
import com.account.login.TapLoginManager
import com.account.login.TwitterLoginHelper
import com.torrora.android.sdk.R
import com.torrora.android.sdk.mvp.MvpBaseActivity
import com.torrora.android.sdk.thirdlogin.EpicLoginAct
import com.torrora.android.sdk.thirdlogin.VKLoginHelper

/**
 * Signs in with the given third-party account type and checks whether that account is already bound.
 */
class CheckThirdBindHelpActivity : MvpBaseActivity<SnsBindChecker>(), SnsBindChecker.SnsBindView {
    private val TAG = "GSCheckBindHelpAct"
    /**
     * Lazy, so one callback instance is built on first use and shared by every provider and by
     * onActivityResult; it can reference presenter and the activity because it is only created
     * after the activity exists.
     */
    private val bindCallback: LoginCallback by lazy {
        object : LoginCallback() {
            /**
             * Only uid and openType are passed on to the presenter; the loading shown here stays
             * up until the presenter answers and the page finishes.
             */
            override fun onSuccess(uid: String, userName: String, accessToken: String,
                                         appToken: String, openType: String) {
                this@CheckThirdBindHelpActivity.showLoading()
                presenter.checkSnsBind(uid, openType)
            }

            override fun onDismiss() {
                // do nothing
            }

            /**
             * Result codes sent to the listener: -1 for a cancel and -2 for a provider error. The
             * presenter paths send 1 for bound, 0 for not bound, or the presenter's own error
             * code.
             */
            override fun onCancel(openType: String) {
                finishWithResult(-1, "user cancel")
            }

            override fun onError(openType: String, message: String) {
                finishWithResult(-2, message)
            }
        }
    }
    /**
     * These helpers are kept as fields so that each is created and initialised once and reused on
     * a repeat call; the Facebook, Twitter and Line helpers are also the ones onActivityResult
     * forwards results to.
     */
    private var facebookBinder: FacebookLoginHelper? = null
    private var lineBinder: LineLoginHelper? = null
    private var naverBinder: NaverLoginHelper? = null
    private var tapTapBinder: TapLoginManager? = null
    private var twitterBinder: TwitterLoginHelper? = null

    override fun createPresenter(): SnsBindChecker {
        return SnsBindChecker(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qg_activity_main)
        // A missing extra becomes "", which matches no branch, so no sign-in starts.
        val openType = intent.getStringExtra("openType") ?: ""
        if ("6" == openType) { // fb
            bindFacebook()
        } else if ("16" == openType) { // apple
            bindApple()
        } else if ("8" == openType) { // google
            bindGoogle()
        } else if ("9" == openType) { // naver
            bindNaver()
        } else if ("10" == openType) { // twitter
            bindTwitter()
        } else if ("11" == openType) { // line
            bindLine()
        } else if ("14" == openType) { // vk
            bindVk()
        } else if ("21" == openType) { // taptap
            bindTapTap()
        } else if ("27" == openType) {  // tiktok
            bindTikTok()
        } else if ("17" == openType) { // play game
            bindPlayGame()
        } else if ("33" == openType) { // epic
            bindEpic()
        } else if ("31" == openType) { // kakao
            bindKakao()
        }
    }

    /**
     * The helper is initialised with bindCallback only when it is first created; login then runs
     * on every call.
     */
    private fun bindNaver() {
        Log.d(TAG, "bindNaver")
        if (naverBinder == null) {
            naverBinder = NaverLoginHelper()
            naverBinder?.init(this, bindCallback)
        }
        naverBinder?.login(this)
    }

    private fun bindTwitter() {
        Log.d(TAG, "bindTwitter")
        if (twitterBinder == null) {
            twitterBinder = TwitterLoginHelper()
            twitterBinder?.init(this, bindCallback)
        }
        twitterBinder?.login(this)
    }

    /**
     * No callback is passed here; only the 1211 branch of onActivityResult turns a returned result
     * into bindCallback calls with openType "14".
     */
    private fun bindVk() {
        Log.d(TAG, "bindVk")
        VKLoginHelper.login(this)
    }

    private fun bindLine() {
        Log.d(TAG, "bindLine")
        if (lineBinder == null) {
            lineBinder = LineLoginHelper()
            lineBinder?.init(this, bindCallback)
        }
        lineBinder?.login(this)
    }

    private fun bindApple() {
        Log.d(TAG, "bindApple")
        AppleLoginHelper.login(this, bindCallback)
    }

    /**
     * The result of this activity comes back in onActivityResult under EpicLoginAct.REQUEST_CODE
     * and is wrapped in an AccountEvent with openType "33".
     */
    private fun bindEpic() {
        Log.d(TAG, "bindEpic")
        EpicLoginAct.start(this)
    }

    private fun bindFacebook() {
        if (facebookBinder == null) {
            facebookBinder = FacebookLoginHelper()
            facebookBinder?.init(bindCallback)
        }
        facebookBinder?.login(this)
    }

    private fun bindGoogle() {
        Log.d(TAG, "bindGoogle")
        GoogleLoginManager.startSignIn(this, bindCallback)
    }

    private fun bindPlayGame() {
        Log.d(TAG, "bindPlayGame")
        PlayGamesManager.signIn(this, bindCallback)
    }


    /**
     * Unlike the other cached helpers, TapTap receives the callback on each login call instead of
     * once at creation.
     */
    private fun bindTapTap() {
        Log.d(TAG, "bindTapTap")
        if(tapTapBinder == null) {
            tapTapBinder = TapLoginManager()
        }
        tapTapBinder?.login(this, bindCallback)
    }

    /**
     * The returned result is handled by the 1024 branch of onActivityResult, which reports
     * openType "27".
     */
    private fun bindTikTok() {
        Log.d(TAG, "bindTikTok")
        ResultLaunchActivity.launchForResult(this)
    }

    private fun bindKakao(){
        Log.d(TAG, "bindKakao")
        KakaoLoginHelper.login(this, bindCallback)
    }

    /**
     * Every result is first offered to each helper that exists (null helpers are skipped) and to
     * GoogleLoginManager, whatever its request code. After that, only the Epic, 1024 and 1211
     * codes are turned into callback calls.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        facebookBinder?.onActivityResult(requestCode, resultCode, data)
        twitterBinder?.onActivityResult(requestCode, resultCode, data)
        lineBinder?.onActivityResult(requestCode, resultCode, data)
        // google
        GoogleLoginManager.onActivityResult(this, requestCode, resultCode,data)
        if (requestCode == EpicLoginAct.REQUEST_CODE) {
            AccountEvent("33", resultCode, data).deliverTo(bindCallback)
        }
        // tiktok
        if (requestCode == 1024) {
            // RESULT_CANCELED maps to onCancel, RESULT_OK to onSuccess, and any other result code
            // to onError with the "error" extra, or "" if it is absent.
            if (resultCode == RESULT_CANCELED) {
                bindCallback.onCancel("27")
            }else if (resultCode == RESULT_OK) {
                val accessToken = data?.getStringExtra("Access_Token")
                val codeVerifier = data?.getStringExtra("Code_Verifier")
                Log.d(TAG, "tiktok login success")
                // The uid is passed as the literal string "null". The access token and code
                // verifier go in the accessToken and appToken positions, and missing extras become
                // "".
                bindCallback.onSuccess("null", "", accessToken ?: "", codeVerifier ?: "", "27")
            } else {
                bindCallback.onError("27", data?.getStringExtra("error") ?: "")
            }
            return
        }
        // vk
        if (requestCode == 1211) {
            if (resultCode == RESULT_CANCELED) {
                bindCallback.onCancel("14")
            }else if (resultCode == RESULT_OK) {
                // The uid is read as a Long with default -1, so a result without it is passed on
                // as "-1".
                val uid = data?.getLongExtra("uid", -1)
                val token = data?.getStringExtra("token")
                Log.d(TAG, "vk login success uid=$uid")
                bindCallback.onSuccess(uid.toString(), "", token ?: "", "", "14")
            } else {
                bindCallback.onError("14", data?.getStringExtra("error") ?: "")
            }
            return
        }
    }

    /**
     * A presenter error keeps its own code and message when passed to the listener.
     */
    override fun onError(errCode: Int, error: String) {
        finishWithResult(errCode, error)
    }

    override fun onBound() {
        finishWithResult(1, "bound")
    }

    override fun onUnbound() {
        finishWithResult(0, "not bound")
    }

    /**
     * The listener is optional: when bindListener is null, the page just finishes with nothing
     * reported. No activity result is set here.
     */
    private fun finishWithResult(code: Int, error: String?) {
        SwitchAccountTraceHub.bindListener?.onResult(code, error)
        finish()
    }

    companion object Launcher {
        fun start(activity: Activity, openType: String) {
            val intent = Intent(activity, CheckThirdBindHelpActivity::class.java)
            intent.putExtra("openType", openType)
            // Started for result with request code 509, but the outcome itself arrives through
            // SwitchAccountTraceHub.bindListener.
            activity.startActivityForResult(intent, 509)
        }
    }
}
