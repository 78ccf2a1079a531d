package com.account.login;

import org.json.JSONObject;

/**
 * The view is kept in ObjectHolder, and getValue may return null, so every callback checks for it.
 */
public abstract class EmailCodePresenter extends ObjectHolder {
    public EmailCodePresenter(EmailCodeView view) {
        super(view);
    }

    public static final EmailCodeView getView(EmailCodePresenter presenter) {
        return (EmailCodeView) presenter.getValue();
    }

    public final void sendEmailCode(final String email, final int type) {
        EmailCodeApi.Companion.sendCode(email, type, new ResultCallback() {
            public void handleResult(JSONObject result) {
                EmailCodeView view = EmailCodePresenter.getView(EmailCodePresenter.this);
                if (view != null) {
                    // Email and type are passed back unchanged so the view can match the reply to
                    // its request.
                    view.onCodeSent(email, type);
                }
            }

            @Override
            public void onFailed(ApiError error) {
                EmailCodeView view = EmailCodePresenter.getView(EmailCodePresenter.this);
                if (view != null) {
                    view.onCodeFailed(email, type, error.getMessage());
                }
            }

            @Override
            public void onSuccess(Object result) {
                // The result is cast to JSONObject, so any other type throws ClassCastException
                // here.
                handleResult((JSONObject) result);
            }
        });
    }

    public interface EmailCodeView {
        void onCodeSent(String email, int type);

        void onCodeFailed(String email, int type, String errorMessage);
    }
}
