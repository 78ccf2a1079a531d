/*
 * Fragment base whose default onBackPressed returns false, leaving the back press to its host.
 */
package com.account.login

import androidx.fragment.app.Fragment

/**
 * A page of the SDK's screens; it may take the back press.
 */
abstract class BaseFragment : Fragment(), BackPressHandler {
    override fun onBackPressed(): Boolean = false
}
