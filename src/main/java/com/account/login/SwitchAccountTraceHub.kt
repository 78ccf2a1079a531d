/*
 * Holds four independent listener slots in one process-wide object. Each registerListener overload
 * writes one slot, and the account pages read them back through bindListener,
 * switchAccountEventTraceListener, getUserBindListener and getUserUnBindListener. Nothing is
 * queued, so a result that arrives while its slot is null reaches no one.
 */
package com.account.login

import com.torrora.android.sdk.listener.CheckThirdBindListener
import com.torrora.android.sdk.listener.SwitchAccountEventTraceListener
import com.torrora.android.sdk.listener.UserBindListener
import com.torrora.android.sdk.listener.UserUnBindListener

/**
 * Keeps the game's listeners for the account pages, which report to them when they finish. Each
 * registration replaces the earlier listener of its kind.
 */
object SwitchAccountTraceHub {
    @JvmStatic
    var bindListener: CheckThirdBindListener? = null
        private set
    private var userBindListener: UserBindListener? = null
    private var userUnBindListener: UserUnBindListener? = null

    @JvmStatic
    var switchAccountEventTraceListener: SwitchAccountEventTraceListener? = null
        private set

    /**
     * The overloads differ only by parameter type, so clearing a slot needs a typed null; a bare
     * null matches all four overloads and does not compile.
     */
    fun registerListener(listener: CheckThirdBindListener?) {
        bindListener = listener
    }

    fun registerListener(listener: UserBindListener?) {
        userBindListener = listener
    }

    fun registerListener(listener: UserUnBindListener?) {
        userUnBindListener = listener
    }

    fun registerListener(listener: SwitchAccountEventTraceListener?) {
        switchAccountEventTraceListener = listener
    }

    @JvmStatic
    fun getUserBindListener(): UserBindListener? = userBindListener

    @JvmStatic
    fun getUserUnBindListener(): UserUnBindListener? = userUnBindListener
}
