/*
 * Hosts a two-step email rebind flow in a single container, starting with the verify fragment and
 * moving to the code fragment through switchStep. Each step's fragment is created lazily once and
 * then reused, so going back to a step shows the same instance again. Every switch replaces the
 * container and is pushed on the back stack. The back-press callback lets FragmentUtils handle
 * back first and closes the page when it does not.
 */
package com.torrora.android.sdk.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.account.login.EmailBindChangeFragment
import com.account.login.EmailBindChangeVerifyFragment
import com.account.login.FragmentUtils
import com.torrora.android.sdk.R
import com.torrora.android.sdk.base.BaseActivity

class EmailBindChangeActivity: BaseActivity() {
    /**
     * Set by showFragment to the fragment most recently shown.
     */
    private var currentFragment: Fragment? = null
    private val firstFragmentLazy by lazy { EmailBindChangeVerifyFragment() }
    private val codeFragmentLazy by lazy { EmailBindChangeFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qg_activity_main)
        // Back goes to the step on screen first (the first step closes the page), then the back stack.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!FragmentUtils.handleBackPressed(this@EmailBindChangeActivity)) finish()
            }
        })
        showFragment(getFirstFragment())
    }

    /**
     * Step 1 shows the verify fragment. Step 2 gives the code fragment a new Bundle holding
     * "email" and "code", which may be null, and shows it. Any other step, such as 3, matches
     * nothing and leaves the screen unchanged.
     */
    fun switchStep(step: Int, newEmail: String?, code: String?) {
        val fragment = when(step) {
            1 -> getFirstFragment()
            2 -> getCodeFragment().apply {
                val bundle = Bundle().apply {
                    putString("email", newEmail)
                    putString("code", code)
                }
                arguments = bundle
            }
            else -> null
        }
        fragment?.run {
            showFragment(this)
        }
    }

    private fun getFirstFragment(): EmailBindChangeVerifyFragment {
        return firstFragmentLazy
    }

    private fun getCodeFragment(): EmailBindChangeFragment {
        return codeFragmentLazy
    }

    /**
     * Replaces whatever is in qg_main_content and adds the change to the back stack, so back
     * returns to the previous step. If commit throws, for instance after the state has been saved,
     * the error is only logged and currentFragment already points to the new fragment.
     */
    private fun showFragment(fragment: Fragment) {
        Log.d("QGEmailChangeBindAct", fragment.javaClass.simpleName)
        currentFragment = fragment
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.qg_main_content, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.addToBackStack(null)
        try {
            transaction.commit()
        } catch (e: Exception) {
            Log.e("QGEmailChangeBindAct", "commit fragment ex " + e.message)
        }
    }

    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, EmailBindChangeActivity::class.java)
            // Started for result with request code 508; nothing in this class sets a result.
            activity.startActivityForResult(intent, 508)
        }
    }
}
