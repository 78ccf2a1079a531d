/*
 * Subclasses inherit registration as the current activity and finishWithOK, which sets RESULT_OK
 * before finishing so the caller sees success.
 */
package com.torrora.android.sdk.base

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.torrora.android.sdk.SDKImpl

/**
 * The SDK's screens: each one in front is the SDK's current activity.
 */
open class BaseActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SDKImpl.getInstance().setCurrentActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // Set again on resume, because returning to an older screen makes that screen current once
        // more.
        SDKImpl.getInstance().setCurrentActivity(this)
    }

    fun finishWithOK() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
