/*
 * Built entirely in code: a bare WebView is the whole content, filled from the two extras that
 * start puts on the intent.
 */
package com.torrora.android.sdk.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.torrora.android.sdk.base.BaseActivity

/**
 * Shows a web page, such as the service agreement or the privacy policy, under its title.
 */
class WebActivity : BaseActivity() {

    /**
     * super.onCreate, through BaseActivity, makes this the SDK's current activity before the page
     * loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(EXTRA_TITLE)
        val webView = WebView(this)
        setContentView(webView)
        // Without a URL extra the WebView stays blank; only a non-null URL is loaded.
        intent.getStringExtra(EXTRA_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"

        @JvmStatic
        fun start(activity: Activity, title: String?, url: String) {
            activity.startActivity(
                Intent(activity, WebActivity::class.java).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url)
            )
        }
    }
}
