/*
 * Builds and shows platform AlertDialogs over the calling activity. showAlert's callback runs
 * however the dialog closes, and showConfirm routes its two buttons to the listener.
 */
package com.account.login

import android.app.Activity
import android.app.AlertDialog
import com.torrora.android.sdk.R

/**
 * The account pages' dialogs: an alert that reports when it closes, and a confirm that asks
 * before an action and must be answered (it cannot be dismissed any other way).
 */
object DialogHelper {

    interface ConfirmListener {
        fun onConfirm()

        fun onCancel()
    }

    fun showAlert(activity: Activity, title: String, message: String?, onDismiss: () -> Unit) {
        // The OK button has a null handler, so it only closes the dialog. The dismiss listener
        // then calls onDismiss, and it does the same when back closes the dialog.
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }

    fun showConfirm(activity: Activity, title: String, message: String, listener: ConfirmListener) {
        AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onConfirm() }
            .setNegativeButton(R.string.gs_common_btn_cancel) { _, _ -> listener.onCancel() }
            .show()
    }
}
