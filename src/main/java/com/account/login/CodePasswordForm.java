/*
 * Wires an activity's code, password, optional email and submit views into one form and hands
 * validated code and password to callers. The constructor looks the views up under the given root,
 * then attaches listeners that read those same fields. Text watchers on code and password show
 * each field's clear or eye button only while it has text, and recompute whether submit is
 * clickable. The validating getters toast through the activity, mark the failing box with the
 * error background and return an empty string on failure.
 */
package com.account.login;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrora.android.sdk.R;

import java.lang.ref.WeakReference;

//Form helper that combines code input and password input
public class CodePasswordForm {
    /**
     * Held weakly so the form does not keep the activity alive; bindViews, getStringRes and
     * showToast dereference it and need the activity to still be reachable.
     */
    private WeakReference<Activity> activityRef;
    private View rootView = null; //root view holding the form
    /**
     * Window decor view of the activity, whose visible display frame is measured on every global
     * layout.
     */
    private View decorView = null; //view of activity

    //views for code input
    private LinearLayout codeBox = null;
    private EditText codeInput = null;
    private ImageView codeClearButton = null;
    private LinearLayout passwordBox = null;

    //views for password input, submit and email
    private EditText passwordInput = null;
    private ImageView passwordEyeButton = null;
    private TextView submitButton = null;
    private EditText emailInput = null;

    //create a codePasswordForm which has input views for password and code
    public CodePasswordForm(Activity activity, View rootView) {
        this.activityRef = new WeakReference<>(activity);
        this.rootView = rootView;
        // Views must be bound before listeners are attached, since bindListeners dereferences
        // decorView and every input view.
        bindViews();
        bindListeners();
    }

    private void onKeyboardVisible() {
    }

    /**
     * On failure, toasts the empty-password message for blank text or the invalid-password message
     * otherwise; the box background is set to the error or normal drawable so the last check's
     * result stays visible.
     */
    private boolean validatePassword() {
        String password = passwordInput.getText().toString();
        boolean isValid = PasswordValidator.INSTANCE.isValidPassword(password);
        if (!isValid) {
            showToast(
                    getStringRes(
                            (TextUtils.isEmpty(password) ? R.string.gs_common_error_password_empty : R.string.gs_common_error_password_invalid)
                    )
            );
            passwordBox.setBackgroundResource(R.drawable.hw_inputbox_bg_error);
        } else {
            passwordBox.setBackgroundResource(R.drawable.hw_inputbox_bg_normal);
        }
        return isValid;
    }

    //add listeners for views, let the views work well
    private void bindListeners() {
        // Compares the visible frame height between successive layouts to detect a resize of the
        // visible window area.
        this.decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();
            private int lastHeight = 0;

            @Override
            public void onGlobalLayout() {
                //refresh visible height
                decorView.getWindowVisibleDisplayFrame(this.visibleFrame);
                int newHeight = this.visibleFrame.height();
                // The first layout only records the height. After that, onKeyboardVisible runs
                // only when the visible height grew by more than 150 px: from 1000 to 1200, 1000
                // <= 1350 and 1150 < 1200 both hold; from 1000 to 800, the first test fails and
                // nothing runs.
                if (lastHeight != 0 && lastHeight <= newHeight + 150) {
                    if (lastHeight + 150 < newHeight) {
                        onKeyboardVisible();
                    }
                }
                lastHeight = newHeight;
            }
        });

        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        };

        codeInput.setOnFocusChangeListener(focusChangeListener);
        passwordInput.setOnFocusChangeListener(focusChangeListener);

        InputFilter passwordFilter = InputFilters.createInputFilter();
        // Filters run in array order: the character filter from InputFilters first, then a cap of
        // 20 characters, so input beyond 20 is cut off.
        passwordInput.setFilters(new InputFilter[]{
                passwordFilter,
                new InputFilter.LengthFilter(20)
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the code has text and hides again once the
                // field is emptied, including through clearInputs or the clear button.
                if (!"".equals(codeInput.getText().toString())) {
                    codeClearButton.setVisibility(View.VISIBLE);
                } else {
                    codeClearButton.setVisibility(View.GONE);
                }

                if (null != submitButton) {
                    // While the code is edited, submit is enabled only when both code and password
                    // have at least 6 characters, as in the password watcher.
                    if (passwordInput.getText().length() >= 6 && editable.length() >= 6) {
                        submitButton.setBackgroundResource(R.drawable.hw_button_coloured_bg_selector);
                        submitButton.setClickable(true);
                        // An email field present in the layout adds a third requirement: with code
                        // and password both at 6 characters but an email of 5, the button is
                        // enabled and then immediately disabled again.
                        if (null != emailInput && emailInput.getText().length() < 6) {
                            submitButton.setBackgroundResource(R.drawable.hw_button_coloured_bg_unable);
                            submitButton.setClickable(false);
                        }
                    } else {
                        submitButton.setBackgroundResource(R.drawable.hw_button_coloured_bg_unable);
                        submitButton.setClickable(false);
                    }
                }
            }
        });

        // Emptying the code field also fires the watcher above, which hides this button and
        // disables submit.
        codeClearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                codeInput.setText("");
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Mirrors the code watcher with the roles swapped, so the submit state is recomputed
            // whichever of the two fields is edited.
            public void afterTextChanged(Editable editable) {
                if (!"".equals(passwordInput.getText().toString())) {
                    passwordEyeButton.setVisibility(View.VISIBLE);
                } else {
                    passwordEyeButton.setVisibility(View.GONE);
                }
                if (null != submitButton) {
                    if (codeInput.getText().length() >= 6 && editable.length() >= 6) {
                        submitButton.setBackgroundResource(R.drawable.hw_button_coloured_bg_selector);
                        submitButton.setClickable(true);
                        if (null != emailInput && emailInput.getText().length() < 6) {
                            submitButton.setBackgroundResource(R.drawable.hw_button_coloured_bg_unable);
                            submitButton.setClickable(false);
                        }
                    } else {
                        submitButton.setBackgroundResource(R.drawable.hw_button_coloured_bg_unable);
                        submitButton.setClickable(false);
                    }
                }
            }
        });

        passwordEyeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The shown state is detected by identity with the HideReturnsTransformationMethod
                // singleton, so any other method, including none, counts as masked and the first
                // tap reveals the text.
                if (passwordInput.getTransformationMethod() !=
                        HideReturnsTransformationMethod.getInstance()) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Moves the cursor to the end of the text after the switch.
                    passwordInput.setSelection(passwordInput.getText().length());
                    passwordEyeButton.setImageResource(R.drawable.hw_eye_open);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                    passwordEyeButton.setImageResource(R.drawable.hw_eye_close);
                }
            }
        });
    }

    private String getStringRes(int resId) {
        return activityRef.get().getResources().getString(resId);
    }


    //bind views with their view ids
    private void bindViews() {
        // Needs the activity to be reachable; every other view is looked up under rootView, not
        // the activity.
        this.decorView = this.activityRef.get().getWindow().getDecorView();
        this.codeBox = rootView.findViewById(R.id.ll_code);
        this.codeInput = rootView.findViewById(R.id.et_code);
        this.codeClearButton = rootView.findViewById(R.id.iv_code_clear);
        this.passwordBox = rootView.findViewById(R.id.ll_password);
        this.passwordInput = rootView.findViewById(R.id.et_password);
        this.passwordInput.setTypeface(Typeface.DEFAULT);
        this.passwordEyeButton = rootView.findViewById(R.id.iv_password_eye);
        // Submit and email views may be absent from the layout; each later use checks them for
        // null, and submit starts disabled until a watcher enables it.
        this.submitButton = rootView.findViewById(R.id.tv_submit);
        if (this.submitButton != null) {
            this.submitButton.setBackgroundResource(R.drawable.hw_button_coloured_bg_unable);
            this.submitButton.setClickable(false);
        }

        this.emailInput = rootView.findViewById(R.id.et_email);
    }


    //validate the code; return it if valid, "000000" if mail verification is closed, else empty string
    public String getVerificationCode() {
        //check code
        String code = codeInput.getText().toString();
        if (!PasswordValidator.INSTANCE.isValidCode(code)) {
            // An invalid code, including an empty one, is replaced by the fixed string "000000"
            // when the product configuration disables mail verification; no toast is shown and the
            // box background is left unchanged.
            if (AgreementHolder.INSTANCE.getInitData().getProductConfig().getCloseBdMailVerify()) {
                return "000000";
            } else {
                showToast(
                        getStringRes((TextUtils.isEmpty(code) ? R.string.gs_common_error_code_empty : R.string.gs_common_error_code_invalid))
                );
                codeBox.setBackgroundResource(R.drawable.hw_inputbox_bg_error);
                // An empty result means the code was rejected and the user has already been shown
                // the reason.
                return "";
            }
        } else {
            codeBox.setBackgroundResource(R.drawable.hw_inputbox_bg_normal);
            return code;
        }
    }

    //clear input of the code and password
    public void clearInputs() {
        // Each setText fires the matching watcher, so clearing also hides the clear and eye
        // buttons and leaves submit disabled.
        if (this.codeInput != null) {
            this.codeInput.setText("");
        }
        if (this.passwordInput != null) {
            this.passwordInput.setText("");
        }
    }

    //show the toast
    public void showToast(String content) {
        ToastHelper.show(this.activityRef.get(), content);
    }

    //return the password in the password input or return empty string
    public String getPassword() {
        // Validation runs on every call and, on failure, shows its toast and error background
        // before the empty string is returned.
        if (validatePassword()) {
            return passwordInput.getText().toString();
        } else {
            return "";
        }
    }


}
