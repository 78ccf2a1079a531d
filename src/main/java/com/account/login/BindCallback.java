package com.account.login;

/**
 * Receiver for a bind attempt's outcome.
 */
public interface BindCallback {
    void onResult(String challengeId, String token, String email, String sessionId);

    /**
     * Failure carries a reason text and a numeric status.
     */
    void onError(String reason, int status);
}
