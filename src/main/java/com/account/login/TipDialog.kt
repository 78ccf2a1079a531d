/*
 * The message travels in the fragment arguments, while the listener is a plain field set by show;
 * onDismiss tells the listener once and then drops it.
 */
package com.account.login

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A message with OK; the listener hears when the dialog closes.
 */
class TipDialog : DialogFragment() {

    interface TipDialogListener {
        fun onDismiss()
    }

    private var listener: TipDialogListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity()).setMessage(arguments?.getString("message"))
            .setPositiveButton(android.R.string.ok, null).create()

    fun show(manager: FragmentManager, message: String, listener: TipDialogListener) {
        this.listener = listener
        // Arguments outlive recreation of the fragment, so the message reappears; the listener
        // field does not, so a recreated dialog tells no one when it closes.
        arguments = Bundle().apply { putString("message", message) }
        show(manager, "GSTipDialog")
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
        listener = null
    }

    companion object {
        @JvmStatic
        fun create() = TipDialog()
    }
}
