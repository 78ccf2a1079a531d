/*
 * Base screen whose presenter is built by createPresenter on the first read of presenter.
 * showLoading and dismissLoading drive a waiting dialog over the screen.
 */
package com.torrora.android.sdk.mvp

import com.account.login.WaitingDialog
import com.torrora.android.sdk.base.BaseActivity

/**
 * A screen with a presenter, made on first use, and a loading view.
 */
abstract class MvpBaseActivity<P> : BaseActivity() {

    val presenter: P by lazy { createPresenter() }

    abstract fun createPresenter(): P

    fun showLoading(message: String? = "") {
        WaitingDialog.showIn(this, message)
    }

    fun dismissLoading() {
        WaitingDialog.dismiss(this)
    }
}
