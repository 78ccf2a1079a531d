/*
 * Wraps one BindInfo and answers each provider question by looking up that provider's open type in
 * it. The BindInfo is held by reference and not copied.
 */
package com.torrora.android.sdk.bean;

import com.torrora.android.sdk.innerbean.BindInfo;
import com.torrora.android.sdk.innerbean.ThirdInfo;

/**
 * The logged-in user's bind state for each third-party account, read from the user's BindInfo.
 */
public class QGUserBindInfo {
    private final BindInfo bindInfo;

    public QGUserBindInfo(BindInfo bindInfo) {
        // A null BindInfo becomes an empty one, so every isBind check answers false instead of
        // throwing.
        this.bindInfo = bindInfo == null ? new BindInfo() : bindInfo;
    }

    public String getEmailAccountName() {
        ThirdInfo email = bindInfo.getBindEmail();
        // A user with no email entry gets an empty name, and so does an entry without a name.
        return email == null ? "" : email.getName();
    }

    public boolean isBindEmail() { return bindInfo.isBind("13"); }
    public boolean isBindGoogle() { return bindInfo.isBind("8"); }
    public boolean isBindFacebook() { return bindInfo.isBind("6"); }
    public boolean isBindNaver() { return bindInfo.isBind("9"); }
    public boolean isBindTwitter() { return bindInfo.isBind("10"); }
    public boolean isBindLine() { return bindInfo.isBind("11"); }
    public boolean isBindVk() { return bindInfo.isBind("14"); }
    public boolean isBindApple() { return bindInfo.isBind("16"); }
    public boolean isBindPlay() { return bindInfo.isBind("17"); }
    public boolean isBindTapTap() { return bindInfo.isBind("21"); }
    public boolean isBindTikTok() { return bindInfo.isBind("27"); }
    public boolean isBindKaKao() { return bindInfo.isBind("31"); }
}
