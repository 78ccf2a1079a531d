/*
 * Shows an account-deletion confirmation screen backed by TrashAccountPresenter. The yes button
 * calls the presenter's trashAccount behind a loading indicator. The presenter reports back
 * through onAccountTrashSuccess or onAccountTrashFailed. Every outcome, including the no button,
 * ends with mListener.onFinish. ConfirmInputWatcher enables the yes button only while the typed
 * text matches a confirmation string.
 */
package com.account.login

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.torrora.android.sdk.R
import com.torrora.android.sdk.SDKImpl

class TrashAccountFragment(
    private val mListener: TrashAccountListener,
) : BaseMvpFragment<TrashAccountPresenter.TrashAccountView,
        TrashAccountPresenter>(), TrashAccountPresenter.TrashAccountView {

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.qg_fragment_trash_account_confirm
    }

    override fun createPresenter(): TrashAccountPresenter {
        return TrashAccountPresenter(this)
    }

    override fun initData() {}

    override fun initView(view: View) {
        Log.d("GSTrashAccountConfirm", "initView")
        view.findViewById<Button>(R.id.hw_btn_destroy_account_yes)?.setOnClickListener {
            showLoading()
            Log.d("GSTrashAccountConfirm", "request api")
            getPresenter().trashAccount()

        }
        view.findViewById<Button>(R.id.hw_btn_destroy_account_no)?.setOnClickListener {
            mListener.onFinish()
        }
        view.findViewById<EditText>(R.id.et_input)?.addTextChangedListener(ConfirmInputWatcher(view))
    }

    override fun onAccountTrashSuccess() {
        hideLoading()
        // The toast and the SDK logout run only while an activity is attached. onFinish is called
        // either way.
        activity?.let {
            ToastHelper.show(it, SDKImpl.getInstance().getContext().getString(R.string.hw_account_trash_success_content_1))
            SDKImpl.getInstance().logout(it)
        }
        mListener.onFinish()
    }

    override fun onAccountTrashFailed(code: Int, error: String) {
        Log.d("GSTrashAccountConfirm", "trashAccountFail $error")
        hideLoading()
        // Code 40082 is shown as an alert and any other code as a toast. requireActivity throws
        // IllegalStateException if the fragment is no longer attached.
        if (code == 40082) {
            ToastHelper.showAlert(requireActivity(), error)
        } else {
            ToastHelper.show(requireActivity(), error)
        }
        mListener.onFinish()
    }

    interface TrashAccountListener {
        fun onFinish()
    }

    class ConfirmInputWatcher internal constructor(private val rootView: View) : TextWatcher {
        override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (s != null) {
                // Exact, case-sensitive comparison with no trimming, so a trailing space keeps the
                // button disabled. A null Editable also disables it.
                if (s.toString() == SDKImpl.getInstance().getContext().getString(R.string.hw_account_trash_content_confirm_input)) {
                    rootView.findViewById<Button>(R.id.hw_btn_destroy_account_yes)?.isEnabled = true
                } else {
                    rootView.findViewById<Button>(R.id.hw_btn_destroy_account_yes)?.isEnabled = false
                }
            } else {
                rootView.findViewById<Button>(R.id.hw_btn_destroy_account_yes)?.isEnabled = false
            }
        }

    }

}
