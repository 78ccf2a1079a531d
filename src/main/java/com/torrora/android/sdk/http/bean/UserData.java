/*
 * Has no setters and no constructor arguments, so its fields are filled by deserialization.
 * bindInfo may be absent, and QGUserBindInfo turns a null one into an empty BindInfo.
 */
package com.torrora.android.sdk.http.bean;

import com.torrora.android.sdk.innerbean.BindInfo;

/**
 * The logged-in user as the account server returns it.
 */
public class UserData {
    private String uid;
    private String username;
    private String openType;
    private boolean guest;
    private BindInfo bindInfo;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getOpenType() {
        return openType;
    }

    public boolean isGuest() {
        return guest;
    }

    public BindInfo getBindInfo() {
        return bindInfo;
    }
}
