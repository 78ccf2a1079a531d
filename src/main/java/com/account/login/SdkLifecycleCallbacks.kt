/*
 * Implementers must write onBaseActivityCreated, onActivityPaused, onParamsReceived,
 * onBaseActivityResult and both page factories. ConfiguredPageController takes its full page from
 * DefaultSdkHandler.INSTANCE.createFallbackLoginPage.
 */
package com.account.login

import android.app.Activity
import android.content.Intent
import com.torrora.android.sdk.base.BaseActivity

/**
 * The SDK's hooks into its screens: the login pages the login host shows, and the activity
 * lifecycle steps (started, resumed, state changed and stopped do nothing unless overridden).
 */
interface SdkLifecycleCallbacks {
    fun onBaseActivityCreated(activity: BaseActivity)

    /** the login host's first page */
    fun createConfiguredLoginPage(): BaseLoginFragment

    /** the full login page, whatever the configuration */
    fun createFallbackLoginPage(): BaseLoginFragment

    fun onActivityStarted(activity: Activity) {}

    fun onActivityPaused(activity: Activity)

    fun onActivityResumed(activity: Activity) {}

    fun onActivityStateChanged(activity: Activity, enabled: Boolean, message: String?) {}

    fun onActivityStopped(activity: Activity) {}

    /**
     * The map's key and value types are unknown, so implementers check each entry's type before
     * using it.
     */
    fun onParamsReceived(params: Map<*, *>)

    fun onBaseActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int, data: Intent?)
}
