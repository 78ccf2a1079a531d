/*
 * Dialog base that inflates getLayoutResId and forwards the framework's view and dismiss callbacks
 * to the no-argument hooks subclasses implement.
 */
package com.account.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog page: its layout, onViewCreated with the view, onDismiss when it closes.
 */
abstract class BaseDialogFragment : DialogFragment(), BackPressHandler {

    abstract fun getLayoutResId(): Int

    abstract fun onViewCreated(view: View)

    abstract fun onDismiss()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutResId(), container, false)

    /**
     * Super runs first, then the hook, so subclasses get the view after the framework has set it
     * up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    /**
     * The hook runs after the framework has handled the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss()
    }
}
