/*
 * data is an untyped Object; the caller casts it to what its call loads.
 */
package com.torrora.android.sdk.listener;

/**
 * The answer of a Play Games data call: the loaded data, or the reason it failed.
 */
public interface DataCallBack {
    void onSuccess(Object data);

    void onFailure(String message);
}
