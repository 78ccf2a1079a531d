package com.account.login;

/**
 * Receiver for the register page's form and its code requests.
 */
public interface BindCallback {
    void onResult(String email, String password, String code, String referralCode);

    /**
     * Asks for a code mailed to the address; codeType 1 is the register code.
     */
    void onSendCode(String email, int codeType);
}
