/*
 * Runs an unbind flow for one third-party account type. onCreate checks the session, reads
 * openType and showToast, and either asks for confirmation or calls the presenter's
 * unbindThirdAccount directly. The presenter answers through onUnbindSuccess or onUnbindFailed. On
 * success, cached helpers are signed out and an unbindSuccess flag is posted to DefaultSdkHandler.
 * Every outcome ends in finishWithResult, which reports to the UserUnBindListener from
 * SwitchAccountTraceHub and closes the page.
 */
package com.torrora.android.sdk.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.account.login.AgreementHolder
import com.account.login.ApiError
import com.account.login.DefaultSdkHandler
import com.account.login.DialogHelper
import com.account.login.FacebookLoginHelper
import com.account.login.GoogleLoginManager
import com.account.login.LineLoginHelper
import com.account.login.NaverLoginHelper
import com.account.login.SwitchAccountTraceHub
import com.account.login.ThirdAccountPresenter
import com.account.login.ToastHelper
import com.account.login.TwitterLoginHelper
import com.torrora.android.sdk.R
import com.torrora.android.sdk.http.bean.InitData
import com.torrora.android.sdk.listener.UserUnBindListener
import com.torrora.android.sdk.mvp.MvpBaseActivity

class ThirdUnBindActivity : MvpBaseActivity<ThirdAccountPresenter>(), ThirdAccountPresenter.ViewCallback {
    
    private var openType: String = ""
    private var showToast: Boolean = true
    private var facebook: FacebookLoginHelper? = null
    private var naver: NaverLoginHelper? = null
    private var twitter: TwitterLoginHelper? = null
    private var line: LineLoginHelper? = null
    
    
    override fun createPresenter(): ThirdAccountPresenter = ThirdAccountPresenter(this)
    
    /**
     * With showToast set, the page finishes only after the alert is dismissed, then passes on the
     * server's code and message.
     */
    override fun onUnbindFailed(error: ApiError) {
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
    
    override fun onBindFailed(error: ApiError) {
    }
    
    override fun onUnbindSuccess(result: String) {
        dismissLoading()
        
        // Sign-out and the flag post are wrapped together, so an exception there is only printed
        // and success is still reported.
        try {
            GoogleLoginManager.signOut(this, null)
            facebook?.logout()
            twitter?.logout()
            line?.logout()
            naver?.logout(this)
            if(InitData.showEpicLogin){
            }
            // The map carries a single unbindSuccess = true entry for the SDK handler.
            val map: HashMap<String, Any> = hashMapOf()
            map["unbindSuccess"] = true
            DefaultSdkHandler.INSTANCE.onParamsReceived(map)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        
        if (showToast) {
            ToastHelper.show(this, getString(R.string.sdk_unbind_success))
        }
        finishWithResult(1, "success")
    }
    
    override fun onBindSuccess(result: String) {
    }
    
    /**
     * The codes are 1 for success, -1 for user cancel, -2 when not logged in, and otherwise the
     * server's error code. A null listener means the page just closes.
     */
    private fun finishWithResult(code: Int, msg: String) {
        val listener: UserUnBindListener? = SwitchAccountTraceHub.getUserUnBindListener()
        listener?.onResult(code, msg)
        finish()
    }
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qg_activity_main)
        if (!AgreementHolder.isLoggedIn()) {
            finishWithResult(-2, "not login")
            return
        }
        
        openType = intent.getStringExtra("openType") ?: ""
        showToast = intent.getBooleanExtra("showToast", true)
        
        // showToast also decides whether the user must confirm first. Without it, the unbind
        // request is sent immediately.
        if (showToast) {
            DialogHelper.showConfirm(
                this,
                getString(R.string.gs_common_title_warning),
                getString(R.string.hw_accountCenter_msg_isUnbind),
                object : DialogHelper.ConfirmListener {
                    override fun onConfirm() {
                        Log.d("GSThirdUnBindAct", "unbind $openType")
                        showLoading("")
                        // A Facebook helper is created only for type "6", which gives
                        // onUnbindSuccess one to log out.
                        if (openType == "6") {
                            facebook = FacebookLoginHelper()
                        }
                        presenter.unbindThirdAccount("", openType )
                    }
                    
                    // Declining the confirmation reports -1 without contacting the server.
                    override fun onCancel() {
                        finishWithResult(
                            -1, "user cancel"
                        )
                    }
                })
        } else {
            showLoading("")
            if (openType == "6") {
                facebook = FacebookLoginHelper()
            }
            presenter.unbindThirdAccount("", openType )
        }
        
    }
    
    // ============ 静态方法 Launcher：可在任意 Kotlin/Java 代码中调用 ============
    companion object Launcher {
        
        /**
         * 统一的入口：外部用它来启动 SDK 内部 Activity
         * @param activity  SDK 调用方传入的 Activity，通常 Activity.this
         * @param openType  要解绑的第三方账号类型
         * @param showToast 是否在解绑前弹提示框，解绑成功 / 失败 / 取消时是否 Toast
         */
        fun start(activity: Activity, openType: String, showToast: Boolean) {
            // The page is started with request code 511. The outcome reaches the caller through
            // UserUnBindListener.
            val intent = Intent(activity, ThirdUnBindActivity::class.java).apply {
                putExtra("openType", openType)
                putExtra("showToast", showToast)
            }
            activity.startActivityForResult(intent, 511)
        }
    }
    
    
}
