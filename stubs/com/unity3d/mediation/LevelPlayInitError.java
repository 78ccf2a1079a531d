/*
 * Stand-in for Unity LevelPlay's init error.
 */
package com.unity3d.mediation;

public final class LevelPlayInitError {
    /**
     * Stub has no getters; LevelPlay's has getErrorCode.
     */
    private final int errorCode;
    private final String errorMessage;

    public LevelPlayInitError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "LevelPlayInitError{code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
