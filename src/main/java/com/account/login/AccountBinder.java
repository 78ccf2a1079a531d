/*
 * Routes third-party account bind, unbind and bind-check requests to SDK activities. For most
 * requests it first registers the caller's listener with SwitchAccountTraceHub, because the
 * launched page gives no result back through this class. Open type "13" is the email account and
 * takes its own path in every method. Binding first checks the stored user data and opens the
 * email bind page, unbinding is refused at once, and startBindFlow opens either the account page
 * or the email page. bindOrCheckStatus reads the stored bind flag for a known open type and passes
 * it to startBindFlow with the SDK's current activity.
 */
package com.account.login;

import android.app.Activity;

import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.bean.QGUserBindInfo;
import com.torrora.android.sdk.http.bean.UserData;
import com.torrora.android.sdk.innerbean.BindInfo;
import com.torrora.android.sdk.innerbean.ThirdInfo;
import com.torrora.android.sdk.listener.CheckThirdBindListener;
import com.torrora.android.sdk.listener.UserBindListener;
import com.torrora.android.sdk.listener.UserUnBindListener;
import com.torrora.android.sdk.user.BindEmailActivity;
import com.torrora.android.sdk.user.activity.CheckThirdBindHelpActivity;
import com.torrora.android.sdk.user.activity.ThirdBindActivity;
import com.torrora.android.sdk.user.activity.ThirdUnBindActivity;

/**
 * 第三方账号绑定 / 解绑对外入口。
 */
public final class AccountBinder {
    public static final AccountBinder INSTANCE = new AccountBinder();

    private AccountBinder() {}

    /**
     * The listener goes to SwitchAccountTraceHub before the help page starts, and this method
     * never calls it directly.
     */
    public final void checkThirdBind(Activity activity, String openType, CheckThirdBindListener listener) {
        SwitchAccountTraceHub.INSTANCE.registerListener(listener);
        CheckThirdBindHelpActivity.Launcher.start(activity, openType);
    }

    /**
     * isBind only reaches ThirdBindActivity. The email path ignores it and decides from the stored
     * user data instead.
     */
    public final void bindThirdAccount(Activity activity, String loginOpenType, boolean isBind, UserBindListener listener) {
        SwitchAccountTraceHub.INSTANCE.registerListener(listener);
        // The listener is registered before this branch, so it is registered on both email
        // outcomes. It is called directly only when the email is already bound.
        if ("13".equals(loginOpenType)) {
            /* 邮箱必须先判断是否已绑定，未绑定再拉输入页 */
            UserData userData = AgreementHolder.INSTANCE.getUserData();
            // Any missing link in userData, bindInfo or bindEmail, or an email that is not bound,
            // falls through to the email bind page. For example, a user with no bind info opens
            // the page.
            if (userData != null) {
                BindInfo bindInfo = userData.getBindInfo();
                if (bindInfo != null) {
                    ThirdInfo bindEmail = bindInfo.getBindEmail();
                    if (bindEmail != null && bindEmail.isBind()) {
                        listener.onResult(0, "already bound");
                        return;
                    }
                }
            }
            BindEmailActivity.Launcher.start(activity);
            return;
        }
        ThirdBindActivity.Launcher.start(activity, loginOpenType, isBind);
    }

    public final void unbindThirdAccount(Activity activity, String loginOpenType, boolean isBind, UserUnBindListener listener) {
        // Email unbinding fails synchronously with -3. Unlike the other types, this path never
        // registers the listener with the hub.
        if ("13".equals(loginOpenType)) {
            /* 邮箱账号不支持解绑 */
            listener.onResult(-3, "Operation not supported");
            return;
        }
        SwitchAccountTraceHub.INSTANCE.registerListener(listener);
        ThirdUnBindActivity.Launcher.start(activity, loginOpenType, isBind);
    }

    public final void startBindFlow(Activity activity, boolean isBind, String loginOpenType) {
        // Email types skip DefaultSdkHandler. A bound email opens openAccountPage(1) and an
        // unbound one opens the bind page. No listener is involved on either path.
        if ("13".equals(loginOpenType)) {
            if (isBind) {
                SDKImpl.getInstance().openAccountPage(1);
            } else {
                BindEmailActivity.Launcher.start(activity);
            }
            return;
        }
        DefaultSdkHandler.INSTANCE.launchThirdBind(activity, isBind, loginOpenType);
    }

    public final void bindOrCheckStatus(String loginOpenType) {
        QGUserBindInfo bindInfo = AgreementHolder.INSTANCE.getUserBindInfo();
        boolean isBind;
        // Each listed open type reads one flag of the stored QGUserBindInfo; for example, "8"
        // reads isBindGoogle. An unlisted type returns without starting a flow, and a null type
        // makes the string switch throw NullPointerException.
        switch (loginOpenType) {
            case "16": isBind = bindInfo.isBindApple();      break;
            case "8": isBind = bindInfo.isBindGoogle();     break;
            case "6": isBind = bindInfo.isBindFacebook();   break;
            case "31": isBind = bindInfo.isBindKaKao();      break;
            case "13": isBind = bindInfo.isBindEmail();      break;
            case "9": isBind = bindInfo.isBindNaver();      break;
            case "11": isBind = bindInfo.isBindLine();       break;
            case "10": isBind = bindInfo.isBindTwitter();    break;
            case "14": isBind = bindInfo.isBindVk();        break;
            case "21": isBind = bindInfo.isBindTapTap();    break;
            case "27": isBind = bindInfo.isBindTikTok();    break;
            case "17": isBind = bindInfo.isBindPlay();      break;
            default: return;
        }
        /* 从 SDK 单例取当前 Activity */
        Activity activity = SDKImpl.getInstance().getCurrentActivity();
        startBindFlow(activity, isBind, loginOpenType);
    }
}
