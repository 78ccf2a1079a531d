/*
 * Callback contract that reports either a success value or an ApiError failure.
 */
package com.account.login;

public interface ResultCallback {
    // 成功回调
    void onSuccess(Object data);

    // 失败回调
    void onFailed(ApiError error);
}
