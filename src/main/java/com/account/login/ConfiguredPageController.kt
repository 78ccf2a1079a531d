/*
 * Hosts the login pages in its own child fragment manager. The full page is added first with no
 * back-stack entry, and the email page replaces it on a back-stack entry, so popping that entry
 * brings the full page back. Back presses go to FragmentUtils.dismissOverlayStack on the child
 * manager, and activity results are passed on to every child page.
 */
package com.account.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torrora.android.sdk.R
import com.torrora.android.sdk.http.bean.InitData

/**
 * The login page when the UseConfiguredPage setting is on: the email page (LoginFragment) shown
 * over the full page (DefaultSdkHandler.createFallbackLoginPage) in this page's own back stack, so back
 * or exit on the email page leaves the player every other route. Without email login only the
 * full page is shown. The pages report to the login host themselves.
 */
class ConfiguredPageController : BaseLoginFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.qg_activity_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After a re-creation the child manager restores its own pages, so adding them again would
        // stack duplicates.
        if (savedInstanceState != null) {
            return
        }
        // commitNow puts the full page in place before the email page's transaction runs, so the
        // replace has a page to swap out and its back-stack entry can restore it.
        childFragmentManager.beginTransaction()
            .add(R.id.qg_main_content, DefaultSdkHandler.INSTANCE.createFallbackLoginPage()).commitNow()
        if (InitData.showEmailLogin) {
            childFragmentManager.beginTransaction()
                .replace(R.id.qg_main_content, LoginFragment()).addToBackStack(null).commit()
        }
    }

    override fun onBackPressed(): Boolean = FragmentUtils.dismissOverlayStack(childFragmentManager)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every current child page receives the same result and has to ignore request codes it did
        // not start.
        childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }
}
