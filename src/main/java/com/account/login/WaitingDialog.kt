/*
 * Shows a non-cancelable waiting dialog that is managed through companion helpers using the tag
 * "GSWaitingDialog". showIn removes any WaitingDialog already under that tag and executes the
 * removal at once before showing a new one, and dismiss removes one the same way. Each helper
 * returns early for a null, finishing or destroyed activity. The message travels in the arguments
 * bundle and is read lazily, and an empty message hides the text view. Releasing the back key
 * notifies a host implementing WaitingDialogListener but leaves the dialog open.
 */
package com.account.login

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.torrora.android.sdk.R

/**
 * 等待对话框
 * 显示加载状态或等待信息，支持取消操作
 */
class WaitingDialog : DialogFragment() {

    companion object {
        /**
         * 创建等待对话框实例
         */
        fun newInstance(message: String?): WaitingDialog {
            // Keeping the message in arguments lets it survive recreation of the fragment.
            return WaitingDialog().apply {
                arguments = Bundle().apply {
                    putString("arg_message", message)
                }
            }
        }

        /**
         * 检查等待对话框是否正在显示
         */
        fun isShowing(activity: FragmentActivity?): Boolean {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return false
            }
            val fragment = activity.supportFragmentManager
                .findFragmentByTag("GSWaitingDialog")
            // A WaitingDialog that is added but not yet visible still yields false.
            return fragment is WaitingDialog && fragment.isVisible
        }

        /**
         * 关闭等待对话框
         */
        fun dismiss(activity: FragmentActivity?) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }

            val fragmentManager = activity.supportFragmentManager
            val fragment = fragmentManager.findFragmentByTag("GSWaitingDialog")

            if (fragment is WaitingDialog) {
                // An answer can arrive after the activity saved its state; the removal is then not
                // part of that saved state.
                fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                // Executing at once makes the removal visible to any findFragmentByTag or showIn
                // that runs right after this call.
                fragmentManager.executePendingTransactions()
            }
        }

        /**
         * 显示等待对话框
         */
        fun showIn(activity: FragmentActivity?, message: String?) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                return
            }

            val fragmentManager = activity.supportFragmentManager
            val existingFragment = fragmentManager.findFragmentByTag("GSWaitingDialog")

            // 如果已有相同类型的Fragment，先移除
            if (existingFragment is WaitingDialog) {
                // The old instance is gone before the new one is added, so the tag lookup cannot
                // match a stale dialog.
                fragmentManager.beginTransaction().remove(existingFragment).commitAllowingStateLoss()
                fragmentManager.executePendingTransactions()
            }

            // 显示新的等待对话框
            newInstance(message).show(fragmentManager, "GSWaitingDialog")
        }
    }

    /**
     * 取消请求监听器
     */
    interface WaitingDialogListener {
        fun onCancelRequested()
    }

    /**
     * The message is read on first access in bindMessage, and a missing argument becomes "".
     */
    private val message by lazy {
        arguments?.getString("arg_message") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置透明样式
        setStyle(STYLE_NO_TITLE, R.style.DialogTransparentStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.hw_dialog_prompt_waiting, container, false)

        applyWaitingBackground(view)
        bindMessage(view)

        // With isCancelable false, neither the back key nor an outside touch dismisses the dialog;
        // back still reaches onDialogKey.
        isCancelable = false
        setupKeyListener()

        return view
    }

    /**
     * 应用等待对话框背景
     */
    private fun applyWaitingBackground(view: View) {
        // isAdded guards the requireContext and resources calls below, which need an attached
        // fragment.
        if (!isAdded) return

        val context = requireContext()
        val bgResId = resources.getIdentifier(
            "sdk_waiting_bg",
            "drawable",
            context.packageName
        )
        // The default background stays unless the app package provides a drawable named
        // sdk_waiting_bg.
        if (bgResId != 0) {
            val waitingLayout = view.findViewById<View>(R.id.ll_waiting)
            waitingLayout.setBackgroundResource(bgResId)
        }
    }

    /**
     * 绑定消息文本
     */
    private fun bindMessage(view: View) {
        val messageView = view.findViewById<TextView>(R.id.tv_msg)
        // An empty message hides the text view, and it is also the value used when no argument was
        // given.
        val visibility = if (message.isEmpty()) View.GONE else View.VISIBLE

        if (!message.isEmpty()) {
            messageView.text = message
        }

        messageView.visibility = visibility
    }

    /**
     * 设置按键监听
     */
    private fun setupKeyListener() {
        dialog?.setOnKeyListener { dialog, keyCode, event ->
            onDialogKey(dialog, keyCode, event)
        }
    }

    /**
     * 处理对话框按键事件
     */
    private fun onDialogKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The release of back triggers this, only when the host activity implements
        // WaitingDialogListener.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP &&
            activity is WaitingDialogListener) {
            Log.d("GSWaitingDialog", "Back key pressed")
            val activity = activity as WaitingDialogListener
            activity.onCancelRequested()
        }
        // The key is never consumed, so default handling continues, but the dialog stays open
        // because it is not cancelable.
        return false
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            Log.d("GSWaitingDialog", "show dialog")
            // If this instance is already added, it is removed synchronously first so that
            // super.show can add it again.
            if (isAdded) {
                manager.beginTransaction().remove(this).commit()
                manager.executePendingTransactions()
            }
            super.show(manager, tag)
        } catch (e: Exception) {
            // A failure to commit is logged and swallowed, and the dialog is then simply not
            // shown.
            Log.e("GSWaitingDialog", "Failed to show WaitingDialog", e)
        }
    }
}
