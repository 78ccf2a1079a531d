package com.account.login;

/**
 * Callback with separate completion, error and keyed result paths.
 */
public interface EventCallback {
    void onComplete();

    void onError(String errorMessage, int result);

    void onResult(String eventKey, String eventParams, String errorMessage);
}
