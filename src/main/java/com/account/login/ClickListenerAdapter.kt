/*
 * Forwards every click unchanged to the wrapped listener; the account forms pass it a lambda.
 */
package com.account.login

import android.view.View

/**
 * A click listener that hands each click to the one it wraps.
 */
class ClickListenerAdapter(private val delegate: View.OnClickListener) : View.OnClickListener {
    override fun onClick(v: View) = delegate.onClick(v)
}
