/*
 * All three entry points do nothing when their context is missing, so callers may pass a nullable
 * Activity or Context straight through.
 */
package com.account.login

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.widget.Toast

/**
 * Short messages for the player: a toast, or an alert that waits for OK.
 */
object ToastHelper {
    @JvmStatic
    fun show(context: Context?, message: String?) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context?, resId: Int) {
        if (context == null) return
        // The resolved text goes through the string overload, so an empty string resource also
        // shows nothing.
        show(context, context.getString(resId))
    }

    @JvmStatic
    fun showAlert(activity: Activity?, message: String?) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }
}
