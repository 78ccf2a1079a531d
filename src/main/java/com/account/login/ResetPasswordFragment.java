/*
 * Screen for the second step of a password reset, where the user enters a verification code and a
 * new password for accountName. If the host Activity implements EventCallback, it is held weakly
 * from onAttach. The host receives submit through onResult, resend through onSendCode and exit
 * through onComplete, and the fragment itself only checks that the inputs are non-empty. A
 * 60-second CountDownTimer locks the resend button after the view is built and after each resend.
 * Back, stop and destroy all cancel the timer, and stop also restores the button.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.http.bean.TrackEvent;

import java.lang.ref.WeakReference;

public final class ResetPasswordFragment extends BaseFragment {
    /**
     * Set by the host through setAccountName. It stays empty if never set, and is passed as-is in
     * every callback.
     */
    private String accountName = "";
    private CountDownTimer countDownTimer;
    /**
     * Weak so the fragment does not keep the host Activity alive. It stays null when the host does
     * not implement EventCallback, which makes every callback a no-op.
     */
    private WeakReference listenerRef;
    private CodePasswordForm codePasswordForm;
    /**
     * Assigned in bindViews and null before the view exists, which is why the timer callbacks
     * check it each time.
     */
    private TextView resendButton;

    /**
     * Routes the exit button through onBackPressed, so exiting notifies the host and cancels the
     * countdown just like a back press.
     */
    private static final void onExitClick(ResetPasswordFragment resetPasswordFragment, View view) {
        Intrinsics.checkNotNullParameter(resetPasswordFragment, "this$0");
        resetPasswordFragment.onBackPressed();
    }

    /**
     * A missing form or a null field is treated as an empty string.
     */
    private static final void onSubmitClick(ResetPasswordFragment resetPasswordFragment, View view) {
        String verificationCode;
        String password;
        Intrinsics.checkNotNullParameter(resetPasswordFragment, "this$0");
        CodePasswordForm codeForm = resetPasswordFragment.codePasswordForm;
        if (codeForm != null) {
            verificationCode = codeForm.getVerificationCode();
        } else {
            verificationCode = null;
        }
        if (verificationCode == null) {
            verificationCode = "";
        }
        CodePasswordForm passwordForm = resetPasswordFragment.codePasswordForm;
        if (passwordForm != null) {
            password = passwordForm.getPassword();
        } else {
            password = null;
        }
        if (password == null) {
            password = "";
        }
        // Submission needs both fields. For example, a code of 123456 with an empty password sends
        // nothing and shows no message.
        boolean hasPassword = true;
        boolean hasCode = !Intrinsics.areEqual("", verificationCode);
        if (Intrinsics.areEqual("", password)) {
            hasPassword = false;
        }
        if (hasCode & hasPassword) {
            WeakReference weakReference = resetPasswordFragment.listenerRef;
            if (weakReference != null) {
                EventCallback eventCallback = (EventCallback) weakReference.get();
                if (eventCallback != null) {
                    eventCallback.onResult(resetPasswordFragment.accountName, verificationCode, password);
                }
            }
        }
    }

    /**
     * Resend is signalled to the host through onSendCode with type 4. The countdown restarts even
     * when no callback is attached.
     */
    private static final void onResendClick(ResetPasswordFragment resetPasswordFragment, View view) {
        Intrinsics.checkNotNullParameter(resetPasswordFragment, "this$0");
        WeakReference weakReference = resetPasswordFragment.listenerRef;
        if (weakReference != null) {
            EventCallback eventCallback = (EventCallback) weakReference.get();
            if (eventCallback != null) {
                eventCallback.onSendCode(resetPasswordFragment.accountName, 4);
            }
        }
        resetPasswordFragment.startCountdown();
    }

    private final void bindViews(View view) {
        TextView submitButton = view.findViewById(R.id.tv_submit);
        this.resendButton = view.findViewById(R.id.tv_code_resend);
        this.codePasswordForm = new CodePasswordForm(requireActivity(), view);
        View exitButton = view.findViewById(R.id.ib_exit);
        if (exitButton != null) {
            exitButton.setOnClickListener(v -> onExitClick(this, v));
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(v -> onSubmitClick(this, v));
        }
        TextView resend = this.resendButton;
        if (resend != null) {
            resend.setOnClickListener(v -> onResendClick(this, v));
        }
        // The countdown starts as soon as the view is bound, so the resend button is locked on
        // first display.
        startCountdown();
        View logoView = view.findViewById(R.id.iv_login_logo);
        View titleView = view.findViewById(R.id.tv_title);
        if (logoView != null) {
            // Logo and title are shown one at a time, never both.
            logoView.setVisibility(AppConfig.getInstance().showLoginLogo ? View.VISIBLE : View.GONE);
        }
        if (titleView != null) {
            titleView.setVisibility(AppConfig.getInstance().showLoginLogo ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Each call creates a new timer and stores it in countDownTimer. The background changes at
     * once, but the button only becomes unclickable at the first tick. onTick shows whole seconds
     * left by integer division, so 45500 ms displays 45s. onFinish restores the resend text,
     * clickability and normal background.
     */
    private final void startCountdown() {
        TextView button = this.resendButton;
        if (button != null) {
            button.setBackgroundResource(R.drawable.hw_button_send_bg_unclickable);
        }
        CountDownTimer timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onFinish() {
                if (resendButton != null) {
                    resendButton.setText(SDKImpl.getInstance().getContext().getString(R.string.gs_common_btn_resend_code));
                }
                if (resendButton != null) {
                    resendButton.setClickable(true);
                }
                if (resendButton != null) {
                    resendButton.setBackgroundResource(R.drawable.hw_button_send_bg_selector);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (resendButton != null) {
                    resendButton.setClickable(false);
                }
                if (resendButton != null) {
                    resendButton.setText(millisUntilFinished / 1000 + "s");
                }
            }
        };
        this.countDownTimer = timer.start();
    }

    /**
     * Always returns true, so the press counts as handled; before that the host is told through
     * onComplete and the timer is cancelled.
     */
    @Override
    public boolean onBackPressed() {
        WeakReference weakReference = this.listenerRef;
        if (weakReference != null) {
            EventCallback eventCallback = (EventCallback) weakReference.get();
            if (eventCallback != null) {
                eventCallback.onComplete();
            }
        }
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        return true;
    }

    public final void setAccountName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.accountName = name;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        if (context instanceof EventCallback) {
            this.listenerRef = new WeakReference(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View root = layoutInflater.inflate(R.layout.hw_fragment_resetpassword_reset, viewGroup, false);
        Intrinsics.checkNotNull(root);
        bindViews(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only on the first display.
        TrackEventReporter.track(new TrackEvent("sdk_show_forget_pwd_view", null));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears both inputs each time the fragment becomes visible again, for example after
        // returning from the background.
        if (this.codePasswordForm != null) {
            this.codePasswordForm.clearInputs();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        if (this.resendButton != null) {
            this.resendButton.setText(SDKImpl.getInstance().getContext().getString(R.string.gs_common_btn_resend_code));
        }
        if (this.resendButton != null) {
            this.resendButton.setClickable(true);
        }
        if (this.resendButton != null) {
            this.resendButton.setBackgroundResource(R.drawable.hw_button_send_bg_selector);
        }
    }
}
