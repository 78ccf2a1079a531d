/*
 * Holds one button and its listener; after release, every call does nothing.
 */
package com.account.login

import android.view.View
import android.widget.Button

/**
 * The send-code button of a form: its clicks go to listener, setText labels it, and release lets
 * the button go with its page.
 */
class SendCodeHelper(button: Button) {
    private var button: Button? = button

    var listener: View.OnClickListener? = null
        set(value) {
            field = value
            button?.setOnClickListener(value)
        }

    fun setText(text: String) {
        button?.text = text
    }

    fun release() {
        // The listener is cleared while the button is still held, so the button drops its click
        // listener before the reference is cut.
        listener = null
        button = null
    }
}
