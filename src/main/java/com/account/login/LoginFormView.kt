/*
 * Drives a login form of email and password fields: it finds the views in parentView, attaches
 * filters, text watchers and click listeners, and keeps the error, hint, clear and eye icons in
 * step with what is typed. The constructor fills the history list from LastLoginManager, keeping
 * only entries that PasswordValidator.isValidEmail accepts, and may prefill the email field from
 * it. Callers read input through getEmail and getPassword, which validate first and repaint the
 * error state as a side effect. A dropdown PopupWindow of past accounts is rebuilt from
 * historyAccounts each time it opens, and deleting a row updates both that list and
 * LastLoginManager.
 */
package com.account.login

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import com.torrora.android.sdk.R
import java.lang.ref.WeakReference

class LoginFormView(activity: Activity, parentView: View) {
    /**
     * Held weakly so the form does not by itself keep the Activity reachable; each read through it
     * falls back when get() returns null.
     */
    private var activityRef: WeakReference<Activity>? = null

    private var emailLayout: LinearLayout? = null
    private var emailInput: EditText? = null
    private var emailClearButton: ImageView? = null
    private var emailAlertIcon: ImageView? = null
    private var emailTipsText: TextView? = null

    private var passwordLayout: LinearLayout? = null
    private var passwordInput: EditText? = null
    private var passwordTipsText: TextView? = null
    private var passwordAlertIcon: ImageView? = null
    private var passwordClearButton: ImageView? = null
    private var passwordEyeButton: ImageView? = null

    private var historyMoreLayout: FrameLayout? = null
    private var historyMoreIcon: ImageView? = null

    /**
     * Only accounts that passed the email check in setupHistory; removeHistoryItem also removes
     * from this list, so the next popup shows the shortened list.
     */
    private val historyAccounts = mutableListOf<String>()
    /**
     * Null until the history popup is first opened; it is replaced by a new PopupWindow on each
     * open.
     */
    private var historyPopup: PopupWindow? = null

    /**
     * Empty type used only as the return type of getAccountHandle.
     */
    interface AccountHandle

    init {
        activityRef = WeakReference(activity)
        emailLayout = parentView.findViewById(R.id.ll_email)
        emailInput = parentView.findViewById(R.id.et_email)
        emailClearButton = parentView.findViewById(R.id.iv_email_clear)
        emailAlertIcon = parentView.findViewById(R.id.iv_email_alert)
        emailTipsText = parentView.findViewById(R.id.tv_tips_email)
        passwordLayout = parentView.findViewById(R.id.ll_password)
        passwordInput = parentView.findViewById(R.id.et_password)
        passwordTipsText = parentView.findViewById(R.id.tv_tips_password)
        passwordAlertIcon = parentView.findViewById(R.id.iv_password_alert)
        passwordClearButton = parentView.findViewById(R.id.iv_password_clear)
        passwordEyeButton = parentView.findViewById(R.id.iv_password_eye)
        historyMoreLayout = parentView.findViewById(R.id.fl_email_more)
        historyMoreIcon = parentView.findViewById(R.id.iv_email_more)
        // The listeners below receive the form as an explicit argument and reach its views through
        // it.
        val form = this
        // The same listener is set on both inputs, so focusing either the email or the password
        // field closes an open history popup.
        val focusListener = View.OnFocusChangeListener { v, hasFocus -> onEmailFocusChanged(form, v, hasFocus) }
        emailInput?.onFocusChangeListener = focusListener
        passwordInput?.onFocusChangeListener = focusListener
        // Email input is capped at 100 characters after the shared input filter runs.
        emailInput?.filters = arrayOf(
            InputFilters.createInputFilter(),
            InputFilter.LengthFilter(100)
        )
        // Tapping the email field closes the history popup if it is showing.
        emailInput?.setOnClickListener { v -> dismissHistoryPopup(form, v) }
        //邮箱输入框右侧的删除按钮事件
        emailClearButton?.setOnClickListener { v -> clearEmailInput(form, v) }
        //邮箱输入框
        emailInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit clears any error state: the alert icon is hidden and the tip goes back to
            // the hint text and color. For example, typing "a" shows the clear button and the
            // hint, and deleting back to empty hides both the button and the tip.
            override fun afterTextChanged(s: Editable?) {
                getEmailAlertIcon(form)?.visibility = View.GONE
                getEmailTipsText(form)?.visibility = View.VISIBLE
                getEmailTipsText(form)?.setTextColor(activity.resources.getColor(R.color.hw_inputBox_hint_textColor))
                getEmailTipsText(form)?.text =
                    activity.resources.getString(R.string.gs_common_msg_email_input_hint)
                if ("" != s?.toString()) {
                    //<editor-fold desc="输入有内容，展示删除按钮">
                    getEmailClearButton(form)?.visibility = View.VISIBLE
                    //</editor-fold>
                } else {
                    //<editor-fold desc="没有内容，不展示删除按钮">
                    getEmailClearButton(form)?.visibility = View.GONE
                    getEmailTipsText(form)?.visibility = View.GONE
                    //</editor-fold>
                }
            }
        })
        //密码输入框
        passwordInput?.filters = arrayOf(
            InputFilters.createInputFilter(),
            InputFilter.LengthFilter(20)
        )
        // Same scheme as the email watcher, but a non-empty password shows both the clear and eye
        // buttons. Input is capped at 20 characters by the filter above.
        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                getPasswordAlertIcon(form)?.visibility = View.GONE
                getPasswordTipsText(form)?.visibility = View.VISIBLE
                getPasswordTipsText(form)?.setTextColor(activity.resources.getColor(R.color.hw_inputBox_hint_textColor))
                getPasswordTipsText(form)?.text =
                    activity.resources.getString(R.string.gs_common_msg_password_input_hint)
                if ("" != s?.toString()) {
                    //<editor-fold desc="输入有内容，展示删除和眼睛按钮">
                    getPasswordClearButton(form)?.visibility = View.VISIBLE
                    getPasswordEyeButton(form)?.visibility = View.VISIBLE
                    //</editor-fold>
                } else {
                    //<editor-fold desc="没有内容，不展示删除和眼睛按钮">
                    getPasswordClearButton(form)?.visibility = View.GONE
                    getPasswordEyeButton(form)?.visibility = View.GONE
                    getPasswordTipsText(form)?.visibility = View.GONE
                    //</editor-fold>
                }
                getAccountHandle()
            }
        })
        //密码输入框右侧的删除按钮事件
        passwordClearButton?.setOnClickListener { v -> clearPasswordInput(form, v) }
        //密码修改框右侧的眼睛按钮事件
        passwordEyeButton?.setOnClickListener { v -> togglePasswordVisibility(form, v) }
        // Tapping the arrow area opens the history popup, or closes it if it is already open.
        historyMoreLayout?.setOnClickListener { v -> togglePopup(form, v) }
        //初始化历史记录信息
        setupHistory()
    }

    /**
     * 初始化历史记录
     */
    private fun setupHistory() {
        // setupHistory runs after the watchers are attached, so the setText calls below go through
        // the email TextWatcher and show the clear button and hint.
        val historyInfo = LastLoginManager.getLastLoginInfo()
        if (historyInfo.historyAccount.isEmpty()) {
            historyMoreLayout?.visibility = View.GONE
            return
        }
        for (email in historyInfo.historyAccount) {
            //用邮箱来校验有效性，如果不是邮箱则不进历史显示
            if (PasswordValidator.isValidEmail(email)) {
                historyAccounts.add(email)
            }
        }
        // With 0 valid accounts the arrow is hidden. With 1 account, that account is prefilled and
        // no dropdown is offered. With 2 or more, the first is prefilled and the arrow becomes
        // tappable.
        if (historyAccounts.size == 0) {
            historyMoreLayout?.visibility = View.GONE
        } else if (historyAccounts.size == 1) {
            emailInput?.setText(historyAccounts[0])
            historyMoreLayout?.visibility = View.GONE
        } else {
            historyMoreLayout?.visibility = View.VISIBLE
            historyMoreLayout?.isClickable = true
            historyMoreLayout?.isFocusable = true
            emailInput?.setText(historyAccounts[0])
            // This must come after setText, because the watcher has just made the clear button
            // visible; hiding it here leaves only the arrow on the right.
            emailClearButton?.visibility = View.GONE
        }
    }

    /**
     * 获取登录账号信息
     * @return 始终为 null
     */
    fun getAccountHandle(): AccountHandle? {
        return null
    }

    /**
     * 判断密码长度和格式
     * @return true if the length and format are valid, false otherwise.
     */
    private fun validatePassword(): Boolean {
        // Reads the current text without trimming, so surrounding spaces reach PasswordValidator
        // as typed.
        val password = passwordInput?.text.toString()
        //密码格式校验
        val passwordValid = PasswordValidator.isValidPassword(password)
        if (!passwordValid) {
            //<editor-fold desc="密码格式不正确">
            passwordAlertIcon?.visibility = View.VISIBLE
            passwordTipsText?.visibility = View.VISIBLE
            // Error red comes from resources; Color.YELLOW is used only when the Activity has been
            // collected.
            passwordTipsText?.setTextColor(
                activityRef?.get()?.resources?.getColor(R.color.hw_alert_content_textColor) ?: Color.YELLOW
            )
            // An empty field gets the empty-password message; any other rejected value gets the
            // invalid-format message.
            if (TextUtils.isEmpty(password)) {
                passwordTipsText?.setText(R.string.gs_common_error_password_empty)
            } else {
                passwordTipsText?.setText(R.string.gs_common_error_password_invalid)
            }
            passwordLayout?.setBackgroundResource(R.drawable.hw_inputbox_bg_error)
            //</editor-fold>
        } else {
            //<editor-fold desc="密码格式正确">
            passwordAlertIcon?.visibility = View.GONE
            // In the valid branch the tip visibility is left as it was; only its color, text and
            // the field background are reset.
            passwordTipsText?.setTextColor(
                activityRef?.get()?.resources?.getColor(R.color.hw_inputBox_hint_textColor) ?: Color.WHITE
            )
            passwordTipsText?.setText(R.string.gs_common_msg_password_input_hint)
            passwordLayout?.setBackgroundResource(R.drawable.hw_inputbox_bg_normal)
            //</editor-fold>
        }
        return passwordValid
    }

    /**
     * 密码校验结果
     * @return 校验通过返回输入的密码，否则返回空字符串
     */
    fun getPassword(): String {
        // Runs validatePassword, which repaints the error UI, and returns an empty string on
        // failure, so callers cannot tell an empty field from a rejected one by the result alone.
        return if (validatePassword()) {
            passwordInput?.text.toString()
        } else {
            ""
        }
    }

    /**
     * 判断邮箱长度和格式
     * @return if the length and format are valid, return true, false otherwise.
     */
    private fun validateEmail(): Boolean {
        // Same flow as validatePassword, applied to the email field and its own views and strings.
        val email = emailInput?.text.toString()
        //邮箱格式校验
        val emailValid = PasswordValidator.isValidEmail(email)
        if (!emailValid) {
            //<editor-fold desc="邮箱格式不正确">
            emailAlertIcon?.visibility = View.VISIBLE
            emailTipsText?.visibility = View.VISIBLE
            emailTipsText?.setTextColor(
                activityRef?.get()?.resources?.getColor(R.color.hw_alert_content_textColor) ?: Color.YELLOW
            )
            if (TextUtils.isEmpty(email)) {
                emailTipsText?.setText(R.string.gs_common_error_email_empty)
            } else {
                emailTipsText?.setText(R.string.gs_common_error_email_invalid)
            }
            emailLayout?.setBackgroundResource(R.drawable.hw_inputbox_bg_error)
            //</editor-fold>
        } else {
            //<editor-fold desc="邮箱格式正确">
            emailAlertIcon?.visibility = View.GONE
            emailTipsText?.setTextColor(
                activityRef?.get()?.resources?.getColor(R.color.hw_inputBox_hint_textColor) ?: Color.WHITE
            )
            emailTipsText?.text =
                activityRef?.get()?.resources?.getString(R.string.gs_common_msg_email_input_hint)
            emailLayout?.setBackgroundResource(R.drawable.hw_inputbox_bg_normal)
            //</editor-fold>
        }
        return emailValid
    }

    /**
     * 邮箱校验结果
     * @return 校验通过返回输入的邮箱，否则返回空字符串
     */
    fun getEmail(): String {
        // Returns the raw email text only after validateEmail passes; otherwise returns an empty
        // string once the error state is shown.
        return if (validateEmail()) {
            emailInput?.text.toString()
        } else {
            ""
        }
    }

    /**
     * 隐藏键盘
     * @param activity activity
     */
    private fun hideKeyboard(activity: Activity) {
        // Hides the keyboard for whichever view holds the window, using the decor view's token,
        // before the dropdown opens.
        val inputMethodManager = activity.applicationContext
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager
            .hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    /**
     * 设置InputPopWindow的View
     * @param activity activity
     * @param accountHistory 历史账号集合
     */
    private fun buildHistoryList(
        activity: Activity,
        accountHistory: MutableList<String>,
        emailInput: EditText
    ): View {
        val linearLayout = LinearLayout(activity)
        linearLayout.setBackgroundColor(Color.TRANSPARENT)
        // One LayoutParams object is reused for every row. Each row is as wide as the email box,
        // or the input when emailLayout is null, and as tall as the input, so 5 rows equal the
        // popup height.
        var newEmailLayoutParam = LinearLayout.LayoutParams(
            emailLayout?.width ?: emailInput.width,
            emailInput.height
        )
        for (str in accountHistory) {
            //<editor-fold desc="读取xml布局文件，并将历史账号添加到输入提示框中">
            val inflater = activity.layoutInflater
            val convertView = inflater.inflate(R.layout.qg_view_login_item, null)
            val textView = convertView.findViewById<TextView>(R.id.qg_txt_login_item)
            textView.text = str
            // Inside these lambdas this is the LoginFormView, not the view, which lets the
            // handlers reach the form's popup and icons.
            textView.setOnClickListener { v -> fillFromHistory(this, activity, emailInput, textView, v) }
            val imgView = convertView.findViewById<ImageView>(R.id.qg_img_login_info_delete)
            imgView.setOnClickListener { v ->
                removeHistoryItem(
                    textView,
                    emailInput,
                    convertView,
                    linearLayout,
                    accountHistory,
                    this,
                    v
                )
            }
            linearLayout.addView(convertView, newEmailLayoutParam)
            //</editor-fold>
        }
        // After the rows are added, the container itself wraps its content; it is then put in a
        // ScrollView so histories longer than 5 rows scroll within the fixed popup height.
        newEmailLayoutParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = newEmailLayoutParam
        linearLayout.setPadding(1, 1, 1, 1)
        linearLayout.setBackgroundResource(R.drawable.qg_account_pop_bg)
        linearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        linearLayout.dividerDrawable = activity.resources.getDrawable(R.drawable.qg_input_divider_s)
        linearLayout.invalidate()
        val scrollView = ScrollView(activity)
        scrollView.addView(linearLayout)
        return scrollView
    }

    /**
     * 展示历史账号提示框
     */
    private fun showHistoryPopup() {
        // Opening is skipped silently if the Activity is gone or the email input was not found.
        val activity = activityRef?.get() ?: return
        val emailInput = emailInput ?: return
        hideKeyboard(activity)
        // A fresh popup is built on each open, so it lists historyAccounts as they are now. Its
        // height is emailInput.height times the row count given by historyAccounts.size.coerceAtMost(5).
        historyPopup = PopupWindow(
            buildHistoryList(activity, historyAccounts, emailInput),
            emailLayout?.width ?: emailInput.width,
            historyAccounts.size.coerceAtMost(5) * emailInput.height
        )
        // The popup does not take input, so it can cover the area of the soft keyboard that
        // hideKeyboard just dismissed.
        historyPopup?.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        // Anchored to the email input, so the list opens just below the field.
        historyPopup?.showAsDropDown(emailInput)
    }

    /**
     * 隐藏密码
     */
    fun hidePassword() {
        //设置为密码显示方式
        passwordInput?.transformationMethod = PasswordTransformationMethod.getInstance()
        //设置光标
        passwordInput?.setSelection(passwordInput?.text?.length ?: 0)
        //更换为闭眼图标
        passwordEyeButton?.setImageResource(R.drawable.hw_eye_close)
    }

    /**
     * 显示密码
     */
    fun showPassword() {
        //设置为明文显示方式
        passwordInput?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        //设置光标
        passwordInput?.setSelection(passwordInput?.text?.length ?: 0)
        //更换为睁眼图标
        passwordEyeButton?.setImageResource(R.drawable.hw_eye_open)
    }

    /**
     * 隐藏弹窗
     */
    fun dismissPopup() {
        // Does nothing if no popup has been opened yet, because historyPopup is still null.
        historyPopup?.dismiss()
    }

    private fun getPasswordAlertIcon(form: LoginFormView): ImageView? {
        return form.passwordAlertIcon
    }

    private fun clearEmailInput(form: LoginFormView, v: View) {
        // Setting empty text runs the email watcher, which hides the clear button and tip.
        form.emailInput?.setText("")
    }

    private fun getEmailClearButton(form: LoginFormView): ImageView? {
        return form.emailClearButton
    }

    private fun clearPasswordInput(form: LoginFormView, v: View) {
        // Setting empty text runs the password watcher, which hides the clear and eye buttons and
        // the tip.
        form.passwordInput?.setText("")
    }

    private fun getEmailTipsText(form: LoginFormView): TextView? {
        return form.emailTipsText
    }

    private fun getPasswordTipsText(form: LoginFormView): TextView? {
        return form.passwordTipsText
    }

    private fun getPasswordClearButton(form: LoginFormView): ImageView? {
        return form.passwordClearButton
    }

    private fun togglePasswordVisibility(form: LoginFormView, v: View) {
        // getInstance returns a shared instance, so this comparison tells whether plain text is
        // showing. Any other method, including the field's initial one, counts as hidden, so the
        // first tap reveals the password.
        if (form.passwordInput?.transformationMethod != HideReturnsTransformationMethod.getInstance()) {
            form.showPassword()
        } else {
            form.hidePassword()
        }
    }

    private fun getPasswordEyeButton(form: LoginFormView): ImageView? {
        return form.passwordEyeButton
    }

    private fun togglePopup(form: LoginFormView, v: View) {
        // isShowing == true treats a never-opened (null) popup as closed.
        if (form.historyPopup?.isShowing == true) {
            form.historyPopup?.dismiss()
        } else {
            form.showHistoryPopup()
        }
    }

    private fun removeHistoryItem(
        textView: TextView,
        emailInput: EditText,
        convertView: View,
        linearLayout: LinearLayout,
        accountHistory: MutableList<String>,
        form: LoginFormView,
        v: View
    ) {
        val deleteAccount = textView.text.toString()
        // If the deleted account is the one in the field, the field is emptied too, and the email
        // watcher then hides its clear button.
        if (emailInput.text.toString() == deleteAccount) {
            emailInput.setText("")
        }
        convertView.visibility = View.GONE
        linearLayout.removeView(convertView)
        // The account is removed from persisted history as well as from the in-memory list shared
        // with showHistoryPopup.
        LastLoginManager.removeAccount(deleteAccount)
        accountHistory.remove(deleteAccount)
        // When the last row is gone the popup closes and the arrow icon is hidden. Otherwise the
        // popup is resized: for example, with 3 accounts left and an input 120 px tall, the new
        // height is 3 × 120 = 360.
        if (linearLayout.childCount == 0) {
            form.historyMoreIcon?.visibility = View.GONE
            form.historyPopup?.dismiss()
            accountHistory.clear()
        } else {
            linearLayout.invalidate()
            form.historyPopup?.update(
                form.emailLayout?.width ?: emailInput.width,
                emailInput.height * accountHistory.size.coerceAtMost(5)
            )
        }
    }

    private fun fillFromHistory(
        form: LoginFormView,
        activity: Activity,
        emailInput: EditText,
        textView: TextView,
        v: View
    ) {
        //<editor-fold desc="选择已有账号后，隐藏弹窗，账号有效，隐藏错误提示">
        form.historyPopup?.dismiss()
        // This reset covers only the alert icon and tip; the field background set by validateEmail
        // stays until validateEmail runs again.
        if (form.emailAlertIcon != null && form.emailTipsText != null) {
            form.emailAlertIcon?.visibility = View.GONE
            form.emailTipsText?.setTextColor(activity.resources.getColor(R.color.hw_inputBox_hint_textColor))
            form.emailTipsText?.text =
                activity.resources.getString(R.string.gs_common_msg_email_input_hint)
        }
        //</editor-fold>
        emailInput.setText(textView.text.toString())
    }

    /**
     * Same check as togglePopup, but it only closes and never opens.
     */
    private fun dismissHistoryPopup(form: LoginFormView, v: View) {
        if (form.historyPopup?.isShowing == true) {
            form.historyPopup?.dismiss()
        }
    }

    private fun onEmailFocusChanged(form: LoginFormView, v: View, hasFocus: Boolean) {
        // Only gaining focus closes the popup; losing focus leaves it as it is.
        if (hasFocus && form.historyPopup?.isShowing == true) {
            form.historyPopup?.dismiss()
        }
    }

    private fun getEmailAlertIcon(form: LoginFormView): ImageView? {
        return form.emailAlertIcon
    }
}
