/*
 * Drives email verification for a view: it asks EmailCodeApi to mail a code and logs in through
 * LoginPresenter with either a saved token or an email and code. Results arrive through
 * ResultCallback and are forwarded to the held view. Sending a code needs only an EmailCodeView,
 * while both login paths cast the held value to View.
 */
package com.account.login;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The view is kept in ObjectHolder, and getValue may return null, so every callback checks for it.
 * A View (EmailCodeLoginActivity) also logs in with the saved token or a mailed code (type 6).
 */
public class EmailCodePresenter extends ObjectHolder {
    public EmailCodePresenter(EmailCodeView view) {
        super(view);
    }

    public static final EmailCodeView getView(EmailCodePresenter presenter) {
        return (EmailCodeView) presenter.getValue();
    }

    /**
     * The callback's onSuccess casts the result to JSONObject and passes it to handleResult, which
     * ignores the JSON and reports only the email and type that were sent.
     */
    public final void sendEmailCode(final String email, final int type) {
        EmailCodeApi.sendCode(email, type, new ResultCallback() {
            public void handleResult(JSONObject result) {
                EmailCodeView view = EmailCodePresenter.getView(EmailCodePresenter.this);
                if (view != null) {
                    view.onCodeSent(email, type);
                }
            }

            @Override
            public void onFailed(ApiError error) {
                EmailCodeView view = EmailCodePresenter.getView(EmailCodePresenter.this);
                if (view != null) {
                    view.onCodeSendFailed(email, type, error.getMessage());
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((JSONObject) result);
            }
        });
    }

    /** A refused token shows the form again (onLoginFailed, then onShowContent). */
    public final void loginWithToken(String token) {
        // The anonymous subclass inherits LoginResult's success handling and only extends failure.
        LoginPresenter.login("/v1/auth/tokenLogin", Collections.singletonMap("token", token), "",
                new LoginResult() {
                    @Override
                    public void onFailed(ApiError error) {
                        super.onFailed(error);
                        View view = (View) getValue();
                        if (view != null) {
                            view.onShowContent(error.getMessage());
                        }
                    }
                });
    }

    public final void loginWithEmailCode(String email, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        // A fresh LoginResult sends success and failure straight to the view.
        LoginPresenter.login("/v1/auth/emailCodeLogin", params, "13", new LoginResult());
    }

    /**
     * Inner, non-static class, so getValue reads the presenter's held view; the view given to the
     * constructor must implement View, or these casts throw ClassCastException.
     */
    private class LoginResult implements ResultCallback {
        @Override
        public void onSuccess(Object data) {
            View view = (View) getValue();
            if (view != null) {
                view.onLoginSuccess();
            }
        }

        @Override
        public void onFailed(ApiError error) {
            View view = (View) getValue();
            if (view != null) {
                view.onLoginFailed(error.getMessage());
            }
        }
    }

    /**
     * Holds only what sendEmailCode needs; the login callbacks live on the View subinterface.
     */
    public interface EmailCodeView {
        void onCodeSent(String email, int type);

        void onCodeSendFailed(String email, int type, String errorMessage);
    }

    public interface View extends EmailCodeView {
        void onLoginSuccess();

        void onLoginFailed(String msg);

        /** shows the code form */
        void onShowContent(String msg);
    }
}
