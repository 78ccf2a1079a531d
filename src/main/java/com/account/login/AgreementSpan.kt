/*
 * Makes one span of agreement text open the matching agreement page in an in-app web screen. When
 * tapped, the span uses its type code to pick a URL from the current
 * AgreementHolder.AgreementSource and starts WebActivity with a localized title. If that URL is
 * missing or the activity is gone, the click calls EmailCodeApi.log() instead. For drawing, the
 * span takes its colour from a resource and turns the underline off.
 */
package com.account.login

import android.app.Activity
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl
import com.torrora.android.sdk.activity.WebActivity
import java.lang.ref.WeakReference

internal class AgreementSpan(activity: Activity, private val agreementType: Int) : ClickableSpan() {

    companion object

    private var colorRes: Int = R.color.qg_agreement_service_and_policy_color
    /**
     * The activity is held weakly, so the span does not keep it alive; once it is collected, get()
     * returns null and the click falls through to the log call.
     */
    private val activityRef = WeakReference(activity)

    /**
     * Same as the primary constructor, but replaces the default colour resource.
     */
    constructor(activity: Activity, agreementType: Int, colorRes: Int) : this(
        activity,
        agreementType
    ) {
        this.colorRes = colorRes
    }

    override fun onClick(widget: View) {
        // 1: service agreement, 2: privacy policy, anything else: third-party agreement
        when (agreementType) {
            1 -> {
                AgreementHolder.AgreementSource.current()?.agreement?.let {
                    activityRef.get()?.run {
                        WebActivity.start(
                            this,
                            getString(R.string.qg_agreement_service),
                            it
                        )
                        // Returning here skips the EmailCodeApi.log() call below, which runs only
                        // when no page was opened.
                        return
                    }
                }
            }
            2 -> {
                AgreementHolder.AgreementSource.current()?.privacy?.let {
                    activityRef.get()?.run {
                        WebActivity.start(
                            this,
                            getString(R.string.qg_agreement_policy),
                            it
                        )
                        return
                    }
                }
            }
            else -> {
                AgreementHolder.AgreementSource.current()?.thirdAgreement?.let {
                    activityRef.get()?.run {
                        WebActivity.start(
                            this,
                            getString(R.string.qg_agreement_third_service),
                            it
                        )
                        return
                    }
                }
            }
        }
        EmailCodeApi.log()
    }

    override fun updateDrawState(ds: TextPaint) {
        // super sets the link colour and an underline; both are then overridden below.
        super.updateDrawState(ds)
        val context = SDKImpl.getInstance().context
        // With no SDK context, the colour stays as super set it.
        if (context != null) {
            ds.color = ContextCompat.getColor(context, colorRes)
        }
        ds.isUnderlineText = false
    }
}
