/*
 * Callers treat an empty return as a rejected address, and the toast has already been shown by
 * then.
 */
package com.account.login

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.torrora.android.sdk.R

/**
 * The email field (et_email) of a form: getEmail gives its address once it is valid, else ""
 * after a toast that says whether it is empty or malformed.
 */
class EmailHelper(rootView: View, private val activity: Activity) {
    /**
     * Null when the layout has no et_email; getEmail then treats the address as empty.
     */
    private val emailInput: EditText? = rootView.findViewById(R.id.et_email)

    fun getEmail(): String {
        val email = emailInput?.text?.toString()?.trim() ?: ""
        if (PasswordValidator.isValidEmail(email)) {
            return email
        }
        ToastHelper.show(activity, if (email.isEmpty()) R.string.gs_common_error_email_empty else R.string.gs_common_error_email_invalid)
        return ""
    }
}
