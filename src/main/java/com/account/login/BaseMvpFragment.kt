/*
 * Page base with a presenter: it inflates getLayoutId, then runs initView and initData on the new
 * view, in that order.
 */
package com.account.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A page with a presenter: its layout, then initView and initData once the view is made.
 */
abstract class BaseMvpFragment<V, P> : BaseFragment() {

    /**
     * Made on the first getPresenter call and kept for the fragment's life, so a recreated view
     * gets the same presenter.
     */
    private val presenterHolder by lazy { createPresenter() }

    abstract fun getLayoutId(): Int

    abstract fun createPresenter(): P

    abstract fun initView(view: View)

    open fun initData() {}

    fun getPresenter(): P = presenterHolder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first, so initData can use the views it bound.
        initView(view)
        initData()
    }

    /**
     * The message defaults to an empty string.
     */
    fun showLoading(message: String? = "") {
        WaitingDialog.showIn(activity, message)
    }

    fun hideLoading() {
        WaitingDialog.dismiss(activity)
    }
}
