package com.account.login

import com.torrora.android.sdk.listener.SwitchAccountEventTraceListener

/**
 * The game's listeners that the SDK's pages report to; SwitchAccountTracker reads the
 * switch-account one on every event.
 */
object SwitchAccountTraceHub {
    var switchAccountEventTraceListener: SwitchAccountEventTraceListener? = null
}
