package com.account.login;

/**
 * Receiver for the reset-password page: its completion, its code requests and its form.
 */
public interface EventCallback {
    void onComplete();

    void onSendCode(String email, int codeType);

    void onResult(String email, String code, String password);
}
