/*
 * Stand-in for Unity LevelPlay's ad error: which ad unit failed, and why.
 */
package com.unity3d.mediation;

public final class LevelPlayAdError {
    private final String adUnitId;
    private final int errorCode;
    private final String errorMessage;

    public LevelPlayAdError(String adUnitId, int errorCode, String errorMessage) {
        this.adUnitId = adUnitId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "LevelPlayAdError{adUnitId=" + adUnitId + ", code=" + errorCode + ", message=" + errorMessage + "}";
    }
}
