package com.account.login

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.http.bean.InitData
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * Auto login waiting page
 */
class AutoLoginWaitingDialog : DialogFragment() {

    companion object {
        /**
         * The name and token go in arguments and survive recreation. The listener does not, so a
         * recreated dialog reports to no one.
         */
        @JvmStatic
        fun create(userName: String, userToken: String, autoLoginListener: AutoLoginListener): AutoLoginWaitingDialog {
            val fragment = AutoLoginWaitingDialog()
            val bundle = Bundle()
            bundle.putString("user_name", userName)
            bundle.putString("last_token", userToken)
            fragment.arguments = bundle
            // Weak reference: the caller must keep its own strong reference, or every callback is
            // silently dropped.
            fragment.listenerRef = WeakReference(autoLoginListener)
            return fragment
        }

    }

    /**
     * account textview
     */
    private var accountNameView: TextView? = null

    /**
     * countdown view
     */
    private var switchAccountButton: TextView? = null

    /**
     * login status icon
     */
    private var successIcon: ImageView? = null

    /**
     * progress bar
     */
    private var progressBar: ProgressBar? = null

    /**
     * login status title view
     */
    private var loginStateView: TextView? = null

    private var countdownTimer: Timer? = null

    /**
     * userName
     */
    private var userName: String? = null

    private var lastToken: String? = null

    /**
     * remaining time
     */
    private var countdownMillis = 3000

    private var listenerRef: WeakReference<AutoLoginListener>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, theme)
        arguments?.let {
            userName = it.getString("user_name")
            lastToken = it.getString("last_token")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.qg_view_waitting_auto, container, false).apply {
            initView(this)
        }
    }

    /**
     * Cancel is reported only while more than 500 ms remain, so a dismiss after auto login has
     * fired is not a cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        // cancel timer
        countdownTimer?.cancel()
        countdownTimer = null
        if (countdownMillis > 500) {
            listenerRef?.get()?.onLoginCancel()
        }
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen ends the wait; the state-loss variant keeps it from throwing if state
        // has already been saved.
        dismissAllowingStateLoss()
    }

    /**
     * The countdown starts here, after the commit. Ticks come 1000 ms after show, then every 500
     * ms, so auto login fires at 1000 + 6×500 = 4000 ms.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        transaction.add(this, tag)
        val ret = transaction.commit()
        // Timer(true) runs on a daemon thread. Its task only posts a message, so views are touched
        // on the main thread.
        countdownTimer = Timer(true)
        val timerTask: TimerTask = object : TimerTask() {
            override fun run() {
                handler.sendEmptyMessage(1)
            }
        }

        countdownTimer?.scheduleAtFixedRate(timerTask, 1000L, 500L)
        return ret
    }

    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(message: Message) {
            // Values after each tick: 2500, 2000, 1500, 1000, 500, 0. At 500 and 0 the switch
            // button is no longer clickable.
            countdownMillis -= 500
            if (countdownMillis < 1000) {
                switchAccountButton?.isClickable = false
            }
            // At 0 the dialog can no longer be cancelled, and the listener gets the saved token.
            if (countdownMillis < 500) {
                countdownTimer?.cancel()
                countdownTimer = null
                switchAccountButton?.visibility = View.GONE
                dialog?.setCancelable(false)
                listenerRef?.get()?.onAutoLogin(lastToken)
            } else if (isAdded) {
                // The label is not updated while the dialog is hidden, or below one second, so
                // "1s" stays on screen during the last tick.
                if (dialog?.isShowing != true || countdownMillis / 1000 == 0) {
                    return
                }
                var tipStr = SDKImpl.getInstance().getContext()
                    .getString(R.string.gs_autoLogin_btn_switch_account) + " " + countdownMillis / 1000 + "s"  // switch account 2s
                val highlightedStr = (countdownMillis / 1000).toString() + "s"   // 高亮"2s"
                switchAccountButton?.setText(highlightCountdown(tipStr,highlightedStr))
            }
        }
    }

    /**
     * highlight partial text.
     */
    private fun highlightCountdown(originalStr: String, highlightedStr: String): SpannableStringBuilder {
        // Only the first match is coloured; if the label has no match, plain text is returned.
        val start: Int = originalStr.indexOf(highlightedStr)
        if (start < 0) {
            return SpannableStringBuilder(originalStr)
        }
        val end = start + highlightedStr.length
        val spannableBuilder = SpannableStringBuilder(originalStr)
        spannableBuilder.clearSpans()
        spannableBuilder.replace(start, end, highlightedStr)
        val span = SwitchAccountSpan()
        spannableBuilder.setSpan(span, start, start + highlightedStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableBuilder
    }

    /**
     * The TextView's own listener handles clicks. This span only sets the colour.
     */
    private class SwitchAccountSpan : ClickableSpan() {

        override fun onClick(currentTextView: View) {

        }

        /**
         * super is not called, so the usual link underline is not drawn.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(SDKImpl.getInstance().getContext(), R.color.sdk_auto_login_countdown_tv)
        }
    }

    private fun initView(view: View) {
        accountNameView = view.findViewById(R.id.qg_txt_auto_account)
        loginStateView = view.findViewById(R.id.qg_txt_auto_login_state)
        switchAccountButton = view.findViewById(R.id.qg_btn_login_cancel_auto)
        progressBar = view.findViewById(R.id.qg_prog_login)
        successIcon = view.findViewById(R.id.qg_img_login_success_state)

        // set account
        var account = userName
        if (account != null) {
            // A name of 20 characters shows its first 15 followed by "...".
            if (account.length > 15) {
                account = account.substring(0, 15) + "..."
            }
            accountNameView?.text = account
        } else {
            accountNameView?.visibility = View.GONE
        }

        // set transparent
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // prohibit click page back
        isCancelable = false

        // set switch account button in the view
        val tipStr = SDKImpl.getInstance().getContext()
            .getString(R.string.gs_autoLogin_btn_switch_account) + " " + countdownMillis / 1000 + "s"  // switch account 2s
        val highlightStr = (countdownMillis / 1000).toString() + "s"   // 高亮"2s"

        switchAccountButton?.text = highlightCountdown(tipStr, highlightStr)
        switchAccountButton?.setOnClickListener {

            // stop timer
            countdownTimer?.cancel()
            countdownTimer = null
            // Drops ticks already queued, so none counts down after the timer stops. The dismiss
            // that follows reports onLoginCancel if more than 500 ms remain.
            handler.removeMessages(1)
            this.dismissAllowingStateLoss()

            // logout all third-party account
            logoutThirdPartyAccounts()
        }
    }

    /**
     * Only providers enabled in InitData are signed out; each logout result is just logged.
     */
    private fun logoutThirdPartyAccounts() {
        if (InitData.showGoogleLogin) {
            val activity = requireActivity()
            // waits for issue 8 (Google Sign-In, Play Games): GoogleLoginManager.signOut(activity, null)
        }
        if (InitData.showFBLogin) {
            val facebookHelper = FacebookLoginHelper()
            facebookHelper.setCallback(object : LoginCallback() {
                override fun onLogout() {
                    Log.d("GSAutoLoginWaitingFra", "Facebook logout")
                }
            })
            facebookHelper.logout()
        }
        if (InitData.showNaverLogin) {
            val naverHelper = NaverLoginHelper()
            naverHelper.setCallback(object : LoginCallback() {
                override fun onLogout() {
                    Log.e("GSAutoLoginWaitingFra", "naver logout")
                }
            })
            // Naver logout uses the SDK's current activity, not this dialog's.
            naverHelper.logout(SDKImpl.getInstance().getCurrentActivity())
        }
        if (InitData.showTwitterLogin) {
            val twitterLoginHelper = TwitterLoginHelper()
            twitterLoginHelper.setCallback(object : LoginCallback() {
                override fun onLogout() {
                    Log.e("GSAutoLoginWaitingFra", "twitter logout")
                }
            })
            twitterLoginHelper.logout()
        }
        if (InitData.showLineLogin) {
            val lineLoginHelper = LineLoginHelper()
            lineLoginHelper.setCallback(object : LoginCallback() {
                override fun onLogout() {
                    Log.e("GSAutoLoginWaitingFra", "line logout")
                }
            })
            lineLoginHelper.logout()
        }
    }

    fun showLoginSuccess() {
        var username = AgreementHolder.userData?.username ?: ""
        // The guest label replaces the stored name only while the fragment is attached.
        if (AgreementHolder.userData?.isGuest == true && isAdded) {
            username = SDKImpl.getInstance().getContext()
                .getString(R.string.gs_login_msg_guest_username)
        }
        if (username.length > 15) {
            username = username.substring(0, 15) + "..."
        }
        accountNameView?.text = username
        loginStateView?.text =
            SDKImpl.getInstance().getContext().getString(R.string.gs_login_msg_success)
        progressBar?.visibility = View.GONE
        successIcon?.visibility = View.VISIBLE
        if (activity != null) {
            // The success state stays visible for 500 ms. The dismiss runs before onLoginSuccess
            // and reports onLoginCancel first if the countdown still has more than 500 ms left.
            Handler(Looper.getMainLooper()).postDelayed({
                this.dismissAllowingStateLoss()
                listenerRef?.get()?.onLoginSuccess()
            }, 500L)
        }
    }


    interface AutoLoginListener {
        fun onLoginSuccess()

        fun onLoginCancel()

        fun onAutoLogin(lastToken: String?)
    }

}
