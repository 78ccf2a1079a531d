/*
 * Drives an email bind form that lives under a parent view: the email, password and code fields,
 * their clear and eye icons, and the submit and send-code buttons. The constructor looks up each
 * child view and then wires the listeners, and any view the layout lacks stays null and is
 * skipped. Text watchers keep icon visibility in step with the field contents and recheck the form
 * on each change. The two buttons forward clicks to listeners that the owner sets later. The owner
 * reads input through getValidEmail, getValidPassword and getVerifyCode, which toast on bad input
 * and return "". It drives the send-code cooldown with startCountDown and resetCountDown.
 */
package com.account.login;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;

import java.lang.ref.WeakReference;

/**
 * 绑定邮箱页面的内容视图。
 */
public final class EmailBindView {

    private Activity activity;

    private View parentView;
    private LinearLayout emailLayout;
    private LinearLayout codeLayout;
    private LinearLayout passwordLayout;

    private EditText emailInput;
    private EditText passwordInput;
    private EditText codeInput;
    private ImageView emailClearIcon;
    private ImageView passwordClearIcon;
    private ImageView passwordEyeIcon;
    private Button submitButton;
    private Button sendCodeButton;
    /**
     * While true, the password watcher leaves the eye icon's visibility as it is and changes only
     * the clear icon.
     */
    private boolean eyeHidden;
    /**
     * Used only to pick the activity for toasts. If the activity is gone, get() returns null and
     * that null is passed to ToastHelper.
     */
    private final WeakReference<Activity> activityRef;
    /**
     * Both click listeners are set by the owner. A click that arrives while the matching field is
     * null is dropped.
     */
    private View.OnClickListener submitListener;
    private View.OnClickListener sendCodeListener;
    /**
     * Null before the first startCountDown and after resetCountDown. onFinish leaves the reference
     * set.
     */
    private CountDownTimer countDownTimer;

    /**
     * Each view is looked up once under parentView. An id missing from that layout leaves its
     * field null, and the later code checks for null before using it.
     */
    public EmailBindView(Activity activity, View parentView) {
        this.activity = activity;
        this.parentView = parentView;
        this.emailLayout = parentView.findViewById(R.id.ll_email);
        this.codeLayout = this.parentView.findViewById(R.id.ll_code);
        this.passwordLayout = this.parentView.findViewById(R.id.ll_password);
        this.emailInput = this.parentView.findViewById(R.id.et_email);
        this.passwordInput = this.parentView.findViewById(R.id.et_password);
        this.codeInput = this.parentView.findViewById(R.id.et_code);
        this.emailClearIcon = this.parentView.findViewById(R.id.iv_email_clear);
        this.passwordClearIcon = this.parentView.findViewById(R.id.iv_password_clear);
        this.passwordEyeIcon = this.parentView.findViewById(R.id.iv_password_eye);
        this.submitButton = this.parentView.findViewById(R.id.btn_submit);
        this.sendCodeButton = this.parentView.findViewById(R.id.btn_send_code);
        // bindListeners checks each view field for null to decide what to wire, so every lookup
        // must come before it.
        this.activityRef = new WeakReference<>(this.activity);
        bindListeners();
    }

    /**
     * 绑定所有视图事件，并设置输入框的过滤规则。
     */
    private final void bindListeners() {
        TextView passwordView = this.passwordInput;
        if (passwordView != null) {
            // The shared InputFilters filter runs first and the length cap second. Passwords are
            // capped at 20 characters and emails at 100.
            passwordView.setFilters(new InputFilter[]{InputFilters.createInputFilter(), new InputFilter.LengthFilter(20)});
        }
        TextView emailView = this.emailInput;
        if (emailView != null) {
            emailView.setFilters(new InputFilter[]{InputFilters.createInputFilter(), new InputFilter.LengthFilter(100)});
        }
        TextView emailView2 = this.emailInput;
        if (emailView2 != null) {
            // The clear icon is VISIBLE only while the field has text and GONE when it is
            // empty. Form state is rechecked on every change.
            emailView2.addTextChangedListener(new TextWatcher() {
                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    EditText currentEmail = getEmailInput();
                    if (!"".equals(String.valueOf(currentEmail != null ? currentEmail.getText() : null))) {
                        if (emailClearIcon != null) {
                            emailClearIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (emailClearIcon != null) {
                            emailClearIcon.setVisibility(View.GONE);
                        }
                    }
                    isFormValid();
                }

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
            });
        }
        if (this.emailInput != null) {
            this.emailInput.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                }
            });
        }
        if (this.emailClearIcon != null) {
            this.emailClearIcon.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    if (emailInput != null) {
                        emailInput.setText("");
                    }
                }
            });
        }
        TextView passwordView2 = this.passwordInput;
        if (passwordView2 != null) {
            passwordView2.addTextChangedListener(new TextWatcher() {
                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    // 去掉密码中的中日韩统一表意文字
                    if (editable.length() > 0) {
                        // Deleting at i shifts the next character into slot i, so i-- checks that
                        // slot again. For example, "a中文b" loses 中 at index 1, then 文 moves to
                        // index 1 and is removed too, leaving "ab". Editing the Editable here
                        // fires this watcher again, and that second pass finds nothing to delete.
                        for (int i = 0; i < editable.length(); i++) {
                            char c = editable.charAt(i);
                            if ('\u4e00' <= c && c < '\ua000') {
                                editable.delete(i, i + 1);
                                i--;
                            }
                        }
                    }
                    // The clear icon follows the text every time. The eye icon follows it only
                    // while eyeHidden is false.
                    EditText currentPassword = passwordInput;
                    if (!"".equals(String.valueOf(currentPassword != null ? currentPassword.getText() : null))) {
                        if (!eyeHidden) {
                            if (passwordEyeIcon != null) {
                                passwordEyeIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        if (passwordClearIcon != null) {
                            passwordClearIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!eyeHidden) {
                            if (passwordEyeIcon != null) {
                                passwordEyeIcon.setVisibility(View.GONE);
                            }
                        }
                        if (passwordClearIcon != null) {
                            passwordClearIcon.setVisibility(View.GONE);
                        }
                    }
                    isFormValid();
                }

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
            });
        }
        if (this.passwordEyeIcon != null) {
            this.passwordEyeIcon.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    TextView passwordView = passwordInput;
                    ImageView eyeIcon;
                    int eyeResId;
                    // Any transformation other than HideReturnsTransformationMethod counts as
                    // masked, so a tap reveals the text; otherwise the tap masks it again. A null
                    // password field takes the reveal branch, and each step inside it is skipped.
                    if ((passwordView != null ? passwordView.getTransformationMethod() : null) != HideReturnsTransformationMethod.getInstance()) {
                        // 显示明文密码
                        TextView passwordView2 = passwordInput;
                        if (passwordView2 != null) {
                            passwordView2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }
                        EditText passwordText = passwordInput;
                        if (passwordText != null) {
                            CharSequence text = passwordText.getText();
                            if (text != null) {
                                EditText passwordText2 = passwordInput;
                                if (passwordText2 != null) {
                                    // Places the cursor after the last character, for example at 8
                                    // for an 8-character password.
                                    passwordText2.setSelection(text.length());
                                }
                            }
                        }
                        eyeIcon = passwordEyeIcon;
                        if (eyeIcon == null) {
                            // Without an eye icon the masking still switches, and only the image
                            // update is skipped.
                            return;
                        }
                        // The open-eye drawable marks revealed text and the closed-eye drawable
                        // marks masked text.
                        eyeResId = R.drawable.hw_eye_open;
                    } else {
                        // 隐藏密码
                        TextView passwordView2 = passwordInput;
                        if (passwordView2 != null) {
                            passwordView2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        EditText passwordText = passwordInput;
                        if (passwordText != null) {
                            CharSequence text = passwordText.getText();
                            if (text != null) {
                                EditText passwordText2 = passwordInput;
                                if (passwordText2 != null) {
                                    passwordText2.setSelection(text.length());
                                }
                            }
                        }
                        eyeIcon = passwordEyeIcon;
                        if (eyeIcon == null) {
                            return;
                        }
                        eyeResId = R.drawable.hw_eye_close;
                    }
                    eyeIcon.setImageResource(eyeResId);
                }
            });
        }
        if (this.passwordClearIcon != null) {
            this.passwordClearIcon.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    if (passwordInput != null) {
                        passwordInput.setText("");
                    }
                }
            });
        }
        TextView codeView = this.codeInput;
        if (codeView != null) {
            codeView.addTextChangedListener(new TextWatcher() {
                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable editable) {
                    // Edits to the code field only recheck the form, because this field has no
                    // icons.
                    isFormValid();
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
            });
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    if (submitListener != null) {
                        submitListener.onClick(v);
                    }
                }
            });
        }
        if (this.sendCodeButton != null) {
            this.sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    EditText emailInput = EmailBindView.this.getEmailInput();
                    // With an email field present, the click goes through only if the result of
                    // getValidEmail also passes isValidEmail; getValidEmail toasts on a bad
                    // address. Without an email field the check is skipped and the click is
                    // forwarded.
                    if (emailInput != null && !PasswordValidator.INSTANCE.isValidEmail(EmailBindView.this.getValidEmail())) {
                        return;
                    }
                    if (sendCodeListener != null) {
                        sendCodeListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Setting each field to "" fires its watcher, so the clear and eye icons hide and the form is
     * rechecked. The countdown is left as it is.
     */
    public final void clearInputs() {
        TextView passwordView = this.passwordInput;
        if (passwordView != null) {
            passwordView.setText("");
        }
        TextView emailView = this.emailInput;
        if (emailView != null) {
            emailView.setText("");
        }
        TextView codeView = this.codeInput;
        if (codeView != null) {
            codeView.setText("");
        }
    }

    public final void setSendCodeListener(View.OnClickListener onClickListener) {
        this.sendCodeListener = onClickListener;
    }

    public final void setSubmitListener(View.OnClickListener onClickListener) {
        this.submitListener = onClickListener;
    }

    /**
     * Counts in seconds. For example, 60 runs 60 000 ms with a tick every 1000 ms. At 42 700 ms left
     * the button shows "42s", because the division truncates. The button stays disabled until
     * onFinish or resetCountDown.
     */
    public final void startCountDown(int seconds) {
        if (this.sendCodeButton != null) {
            this.sendCodeButton.setEnabled(false);
        }
        // seconds * 1000L is computed in long, so a large count cannot overflow int. A count of
        // zero or less makes CountDownTimer call onFinish at once.
        this.countDownTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override // android.os.CountDownTimer
            public void onFinish() {
                if (sendCodeButton != null) {
                    // onFinish restores the label and enables the button, the same end state that
                    // resetCountDown produces.
                    sendCodeButton.setText(getString(R.string.gs_common_btn_send_code));
                }
                if (sendCodeButton != null) {
                    sendCodeButton.setEnabled(true);
                }
            }

            @Override // android.os.CountDownTimer
            public void onTick(long millisUntilFinished) {
                if (sendCodeButton != null) {
                    sendCodeButton.setText(millisUntilFinished / 1000 + "s");
                }
            }
        };
        this.countDownTimer.start();
    }

    public final void resetCountDown() {
        // Cancels a running timer if there is one and always restores the button, so it can be
        // called whether or not a countdown was started.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countDownTimer = null;
        }
        if (this.sendCodeButton != null) {
            this.sendCodeButton.setText(getString(R.string.gs_common_btn_send_code));
        }
        if (this.sendCodeButton != null) {
            this.sendCodeButton.setEnabled(true);
        }
    }

    /**
     * Shows an error on the email field; "" clears it.
     */
    public final void setErrorText(String text) {
        if (this.emailInput != null) {
            // Null is treated like "", and both remove the error.
            this.emailInput.setError(text == null || text.isEmpty() ? null : text);
        }
    }

    public final EditText getEmailInput() {
        return this.emailInput;
    }

    /**
     * Returns the text exactly as typed, with no trimming, when it passes isValidEmail. Otherwise
     * it toasts the invalid-email message and returns "".
     */
    public final String getValidEmail() {
        // With no email field, String.valueOf(null) gives the four-character text "null", and that
        // text is what gets validated.
        String email = String.valueOf(emailInput != null ? emailInput.getText() : null);
        if (!PasswordValidator.INSTANCE.isValidEmail(email)) {
            ToastHelper.INSTANCE.show(activityRef.get(), getString(R.string.gs_common_error_email_invalid));
            return "";
        }
        return email;
    }

    /**
     * Works the same way as getValidEmail, using isValidPassword and the invalid-password toast.
     */
    public final String getValidPassword() {
        String password = String.valueOf(passwordInput != null ? passwordInput.getText() : null);
        if (!PasswordValidator.INSTANCE.isValidPassword(password)) {
            ToastHelper.INSTANCE.show(activityRef.get(), getString(R.string.gs_common_error_password_invalid));
            return "";
        }
        return password;
    }

    public final String getVerifyCode() {
        // Returns one of three results. A code that passes isValidCode comes back as typed. A
        // failing code returns the fixed "000000" with no toast when the product config's
        // getCloseBdMailVerify is set. Otherwise it toasts and returns "". The init data's config
        // is read only after the code check fails.
        if (codeInput != null && PasswordValidator.INSTANCE.isValidCode(codeInput.getText().toString())) {
            return String.valueOf(codeInput != null ? codeInput.getText() : null);
        } else if (AgreementHolder.INSTANCE.getInitData().getProductConfig().getCloseBdMailVerify()) {
            return "000000";
        } else {
            // A missing code field also falls to the invalid-code message. The empty-code message
            // needs a field that is present and empty.
            if (codeInput != null && codeInput.getText().toString().length() == 0) {
                ToastHelper.INSTANCE.show(activityRef.get(), getString(R.string.gs_common_error_code_empty));
            } else {
                ToastHelper.INSTANCE.show(activityRef.get(), getString(R.string.gs_common_error_code_invalid));
            }
            return "";
        }
    }

    /**
     * A missing view counts as valid, and a GONE code layout drops the code check. The
     * non-short-circuit & makes every validator run.
     */
    private final boolean isFormValid() {
        boolean codeValid;
        boolean emailValid = emailInput == null || PasswordValidator.INSTANCE.isValidEmail(String.valueOf(emailInput.getText()));
        boolean passwordValid = passwordInput == null || PasswordValidator.INSTANCE.isValidPassword(String.valueOf(passwordInput.getText()));
        if (this.codeInput == null) {
            codeValid = true;
        } else {
            // For example, a valid email and password with the code layout GONE give true even
            // when the code field is empty or holds junk.
            if (codeLayout != null && codeLayout.getVisibility() == View.GONE) {
                codeValid = true;
                return emailValid & passwordValid & codeValid;
            }
            codeValid = PasswordValidator.INSTANCE.isValidCode(String.valueOf(codeInput != null ? codeInput.getText() : null));
        }
        return emailValid & passwordValid & codeValid;
    }

    private final String getString(int resId) {
        // The text comes from the SDK's stored context rather than this view's activity or
        // activityRef.
        return SDKImpl.getInstance().getContext().getResources().getString(resId);
    }
}
