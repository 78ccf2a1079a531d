/*
 * Immutable pair of error code and message handed to onFailed; toString prints both, as in
 * ApiError{code=3, message=bad}.
 */
package com.account.login;

/**
 * A failed request: the server's error code and message, or -1 and the reason when no answer
 * came back.
 */
public class ApiError {
    private final int code;
    private final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ApiError{code=" + code + ", message=" + message + "}";
    }
}
