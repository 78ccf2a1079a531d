/*
 * Produces the remembered login record for LastLoginManager's lazy holder, which calls invoke
 * once, on first access. The stored string is read from AgreementStore and parsed as JSON into
 * LastLoginInfo with Gson. A blank string or any exception during parsing gives a fresh
 * empty-state record instead of the stored data.
 */
package com.account.login;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.google.gson.Gson;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.innerbean.LastLoginInfo;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

final class LastLoginLoader extends Lambda implements Function0 {
    public static final LastLoginLoader INSTANCE = new LastLoginLoader();

    LastLoginLoader() {
        super(0);
    }

    @Override
    public final LastLoginInfo invoke() {
        LastLoginInfo lastLoginInfo;
        String lastLogin = AgreementStore.getLastLogin(SDKImpl.getInstance().getContext());
        // isBlank also treats whitespace-only text as missing, so it takes the same fallback as an
        // empty string.
        if (!StringsKt.isBlank(lastLogin)) {
            try {
                LastLoginInfo parsedInfo = new Gson().fromJson(lastLogin, LastLoginInfo.class);
                // A record that has a token but no user name takes the name from the history via
                // CollectionsKt.firstOrNull; a null result becomes "".
                if (parsedInfo.getLastAuthToken().length() > 0 && parsedInfo.getLastUserName().length() == 0) {
                    String firstName = CollectionsKt.firstOrNull(parsedInfo.getHistoryAccount());
                    if (firstName == null) {
                        firstName = "";
                    }
                    parsedInfo.setLastUserName(firstName);
                }
                lastLoginInfo = parsedInfo;
            } catch (Exception e) {
                // The error is only printed, and the unreadable stored string stays until the next
                // save overwrites it.
                e.printStackTrace();
                lastLoginInfo = new LastLoginInfo(false, null, null, null, null, 31, null);
            }
            return lastLoginInfo;
        }
        return new LastLoginInfo(false, null, null, null, null, 31, null);
    }
}
