/*
 * Stand-in for Meta Audience Network's ad error.
 */
package com.facebook.ads;

/**
 * Lacks getErrorCode and error constants such as NO_FILL.
 */
public final class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "AdError{code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
