/*
 * Reports each step of the account-switch login flow to a listener as a LoginEvent plus a short
 * message. The steps are showing the login view, guest, email, Google and Facebook logins,
 * third-party verification, the overall switch result and password reset. Every method logs under
 * "SwitchAccountEvent" and then fetches the current listener from SwitchAccountTraceHub. The event
 * is forwarded only when a listener is registered; otherwise it is dropped after logging. The
 * class keeps no state, so nothing enforces the order of calls, and a listener registered later
 * receives every event from then on.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.torrora.android.sdk.listener.SwitchAccountEventTraceListener;

public final class SwitchAccountTracker {
    public static final SwitchAccountTracker INSTANCE = new SwitchAccountTracker();

    private SwitchAccountTracker() {
    }

    public final void showLoginView() {
        Log.d("SwitchAccountEvent", "switch ShowLoginView");
        // The listener is looked up on every call instead of being cached, so registering or
        // clearing it in SwitchAccountTraceHub affects the very next event.
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.SHOW_LOGIN_VIEW, "show login view");
        }
    }

    /**
     * Reports the back action on the login view as CLICK_VIEW_BACK.
     */
    public final void clickViewBack() {
        Log.d("SwitchAccountEvent", "switchLoginViewOnBack");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.CLICK_VIEW_BACK, "click back");
        }
    }

    /**
     * Reports a press of the switch button as CLICK_SWITCH.
     */
    public final void clickSwitchAccount() {
        Log.d("SwitchAccountEvent", "click SwitchAccount");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.CLICK_SWITCH, "click switch btn");
        }
    }

    /**
     * Start and finish events are independent calls; nothing checks that a start was reported
     * before a success or failure.
     */
    public final void guestLoginStart() {
        Log.d("SwitchAccountEvent", "switchGuestLoginStart");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GUEST_LOGIN_START, "guest login start");
        }
    }

    public final void guestLoginSuccess() {
        Log.d("SwitchAccountEvent", "switchGuestLoginFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GUEST_LOGIN_END_WITH_SUCCESS, "guest login success");
        }
    }

    /**
     * error must be non-null; it is appended right after the comma with no space, so "timeout"
     * gives the message "guest login failed,timeout".
     */
    public final void guestLoginFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d("SwitchAccountEvent", "switchGuestLoginFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GUEST_LOGIN_END_WITH_FAILED, "guest login failed," + error);
        }
    }

    public final void emailLoginStart() {
        Log.d("SwitchAccountEvent", "switchEmailLoginStart");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.EMAIL_LOGIN_START, "email login start");
        }
    }

    /**
     * Reports EMAIL_LOGIN_END_WITH_SUCCESS with a fixed message and no detail.
     */
    public final void emailLoginSuccess() {
        Log.d("SwitchAccountEvent", "switchEmailLoginFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.EMAIL_LOGIN_END_WITH_SUCCESS, "email login success");
        }
    }

    /**
     * Same message format as guestLoginFailed, for example "email login failed,timeout".
     */
    public final void emailLoginFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d("SwitchAccountEvent", "switchEmailLoginFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.EMAIL_LOGIN_END_WITH_FAILED, "email login failed," + error);
        }
    }

    public final void googleLoginStart() {
        Log.d("SwitchAccountEvent", "switchGoogleLoginStart");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_START, "google login start");
        }
    }

    public final void googleLoginSuccess() {
        Log.d("SwitchAccountEvent", "switchGoogleLoginFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_END_WITH_SUCCESS, "google login success");
        }
    }

    /**
     * Fails fast on a null error; for "timeout" the listener gets "google login failed,timeout".
     */
    public final void googleLoginFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d("SwitchAccountEvent", "switchGoogleLoginFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_END_WITH_FAILED, "google login failed," + error);
        }
    }

    /**
     * A cancel is reported as its own event, separate from the failure event, so a listener can
     * tell the two outcomes apart.
     */
    public final void googleLoginCancel() {
        Log.d("SwitchAccountEvent", "switchGoogleLoginFinishWithCancel");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_END_WITH_CANCEL, "google login cancel");
        }
    }

    public final void fbLoginStart() {
        Log.d("SwitchAccountEvent", "switchFbLoginStart");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_START, "facebook login start");
        }
    }

    public final void fbLoginSuccess() {
        Log.d("SwitchAccountEvent", "switchFbLoginFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_END_WITH_SUCCESS, "facebook login success");
        }
    }

    /**
     * Builds its message like the other failure methods, for example "facebook login
     * failed,timeout".
     */
    public final void switchFbLoginFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d("SwitchAccountEvent", "switchFbLoginFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_END_WITH_FAILED, "facebook login failed," + error);
        }
    }

    /**
     * The log text here lacks the "switch" prefix used by most other methods, so searching logs
     * for that prefix will not find this event.
     */
    public final void fbLoginCancel() {
        Log.d("SwitchAccountEvent", "fbLoginFinishWithCancel");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_END_WITH_CANCEL, "facebook login cancel");
        }
    }

    /**
     * Only the exact string "6" selects the Facebook verify event; any other code, such as "5" or
     * "06", reports GOOGLE_LOGIN_VERIFY_START.
     */
    public final void thirdLoginAuthStart(String loginType) {
        SwitchAccountEventTraceListener.LoginEvent loginEvent;
        Intrinsics.checkNotNullParameter(loginType, "loginType");
        Log.d("SwitchAccountEvent", "switchThreeLoginAuthStart:" + loginType);
        // areEqual is a null-safe equals, though loginType is already known to be non-null here.
        if (Intrinsics.areEqual(loginType, "6")) {
            loginEvent = SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_VERIFY_START;
        } else {
            loginEvent = SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_VERIFY_START;
        }
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(loginEvent, "third login auth start");
        }
    }

    /**
     * Same loginType mapping as thirdLoginAuthStart: "6" means Facebook, everything else means
     * Google.
     */
    public final void thirdLoginAuthSuccess(String loginType) {
        SwitchAccountEventTraceListener.LoginEvent loginEvent;
        Intrinsics.checkNotNullParameter(loginType, "loginType");
        // Unlike the Facebook and Google methods, these third-party events all send a generic
        // message, so the login type appears only in the log line.
        Log.d("SwitchAccountEvent", "switch threeLoginAuthFinishWithSuccess:" + loginType);
        if (Intrinsics.areEqual(loginType, "6")) {
            loginEvent = SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_VERIFY_SUCCESS;
        } else {
            loginEvent = SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_VERIFY_SUCCESS;
        }
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(loginEvent, "third login auth success");
        }
    }

    /**
     * Uses the same "6" mapping to pick the Facebook or Google verify-failed event; the message
     * becomes, for example, "third login auth failed,timeout".
     */
    public final void thirdLoginAuthFailed(String loginType, String error) {
        SwitchAccountEventTraceListener.LoginEvent loginEvent;
        Intrinsics.checkNotNullParameter(loginType, "loginType");
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d("SwitchAccountEvent", "switch threeLoginAuthFinishWithFail:" + loginType);
        if (Intrinsics.areEqual(loginType, "6")) {
            loginEvent = SwitchAccountEventTraceListener.LoginEvent.FACEBOOK_LOGIN_VERIFY_FAILED;
        } else {
            loginEvent = SwitchAccountEventTraceListener.LoginEvent.GOOGLE_LOGIN_VERIFY_FAILED;
        }
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(loginEvent, "third login auth failed," + error);
        }
    }

    /**
     * Reports the final outcome of the whole switch, as distinct from the success of any single
     * login method.
     */
    public final void switchLoginSuccess() {
        Log.d("SwitchAccountEvent", "switchLoginFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.SWITCH_END_WITH_SUCCESS, "switch success");
        }
    }

    /**
     * Unlike the other failure methods, error is not null-checked and is sent as the whole message
     * with no prefix, so whatever the caller passes reaches the listener unchanged.
     */
    public final void switchLoginFailed(String error) {
        Log.d("SwitchAccountEvent", "switchLoginFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.SWITCH_END_WITH_FAILED, error);
        }
    }

    /**
     * Reports SWITCH_END_WITH_CANCEL, the third possible end of a switch besides success and
     * failure.
     */
    public final void switchLoginCancel() {
        Log.d("SwitchAccountEvent", "switchLoginFinishWithCancel");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.SWITCH_END_WITH_CANCEL, "switch cancel");
        }
    }

    /**
     * Password reset follows the same start, success and failure pattern as the login methods.
     */
    public final void resetPasswordStart() {
        Log.d("SwitchAccountEvent", "switch resetPasswordStart");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.RESET_PASSWORD_START, "reset password start");
        }
    }

    public final void resetPasswordSuccess() {
        Log.d("SwitchAccountEvent", "switch resetPasswordFinishWithSuccess");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.RESET_PASSWORD_END_WITH_SUCCESS, "reset password success");
        }
    }

    /**
     * error must be non-null; "expired" gives the message "reset password failed,expired".
     */
    public final void resetPasswordFailed(String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Log.d("SwitchAccountEvent", "switch resetPasswordFinishWithFail");
        SwitchAccountEventTraceListener switchAccountEventTraceListener = SwitchAccountTraceHub.INSTANCE.getSwitchAccountEventTraceListener();
        if (switchAccountEventTraceListener != null) {
            switchAccountEventTraceListener.onEvent(SwitchAccountEventTraceListener.LoginEvent.RESET_PASSWORD_END_WITH_FAILED, "reset password failed," + error);
        }
    }
}
