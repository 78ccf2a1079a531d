/*
 * LastLoginManager hands this object out, and toString turns it into JSON. The getters turn any
 * null left by the constructor or by parsing into an empty string or list, so callers such as
 * HWLoginActivity can test isEmpty without null checks.
 */
package com.torrora.android.sdk.innerbean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved login: the last account, how it logged in, its token and the accounts used before,
 * most recent first. toString gives the JSON that is saved and parsed back.
 */
public class LastLoginInfo {
    private boolean authLogin;
    private String lastUserName;
    private String lastOpenType;
    private String lastAuthToken;
    private List<String> historyAccount;

    /**
     * Each set bit of defaults (1 authLogin ... 16 historyAccount) takes that field's default
     * instead of the given value.
     */
    public LastLoginInfo(boolean authLogin, String lastUserName, String lastOpenType, String lastAuthToken,
                         List<String> historyAccount, int defaults, Object unused) {
        // Bit 1 forces false. For defaults = 6 (bits 2 and 4) the user name and open type become
        // empty, while authLogin, the token and the history keep the given values.
        this.authLogin = (defaults & 1) == 0 && authLogin;
        this.lastUserName = (defaults & 2) == 0 ? lastUserName : "";
        this.lastOpenType = (defaults & 4) == 0 ? lastOpenType : "";
        this.lastAuthToken = (defaults & 8) == 0 ? lastAuthToken : "";
        this.historyAccount = (defaults & 16) == 0 ? historyAccount : new ArrayList<>();
    }

    public boolean getAuthLogin() {
        return authLogin;
    }

    public void setAuthLogin(boolean authLogin) {
        this.authLogin = authLogin;
    }

    public String getLastUserName() {
        return lastUserName == null ? "" : lastUserName;
    }

    public void setLastUserName(String lastUserName) {
        this.lastUserName = lastUserName;
    }

    public String getLastOpenType() {
        return lastOpenType == null ? "" : lastOpenType;
    }

    public void setLastOpenType(String lastOpenType) {
        this.lastOpenType = lastOpenType;
    }

    public String getLastAuthToken() {
        return lastAuthToken == null ? "" : lastAuthToken;
    }

    public void setLastAuthToken(String lastAuthToken) {
        this.lastAuthToken = lastAuthToken;
    }

    public List<String> getHistoryAccount() {
        // Created on first read and stored, so items added to the returned list stay on this
        // object and go into its JSON.
        if (historyAccount == null) {
            historyAccount = new ArrayList<>();
        }
        return historyAccount;
    }

    @Override
    public String toString() {
        // A fresh Gson on each call writes the fields by name.
        return new Gson().toJson(this);
    }
}
