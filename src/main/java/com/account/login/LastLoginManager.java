/*
 * Keeps one shared LastLoginInfo for the process, loaded lazily by LastLoginLoader, and updates it
 * after login, logout or account deletion. Every mutator changes that in-memory object and then
 * calls saveLastLoginInfo. That method writes the object's toString() back to AgreementStore, the
 * same entry the loader parses with Gson on the next start, so the two formats must agree.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.util.Log;

import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.http.bean.UserData;
import com.torrora.android.sdk.innerbean.LastLoginInfo;
import com.torrora.android.sdk.utils.log.QGLog;

public final class LastLoginManager {
    public static final LastLoginManager INSTANCE = new LastLoginManager();
    /**
     * Kotlin's lazy in its default mode initializes once under a lock, so all callers share and
     * mutate the same instance.
     */
    private static final Lazy lazyLastLoginInfo = LazyKt.lazy(LastLoginLoader.INSTANCE);

    private LastLoginManager() {
    }

    public static LastLoginInfo getLastLoginInfo() {
        Object value = lazyLastLoginInfo.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (LastLoginInfo) value;
    }

    /**
     * The token is cleared only when the deleted name is the current user. List.remove drops just
     * the first matching history entry, and a name missing from the history still triggers a save.
     */
    public static void removeAccount(String nameToDelete) {
        Intrinsics.checkNotNullParameter(nameToDelete, "nameToDelete");
        LastLoginInfo lastLoginInfo = getLastLoginInfo();
        if (Intrinsics.areEqual(lastLoginInfo.getLastUserName(), nameToDelete)) {
            lastLoginInfo.setLastAuthToken("");
        }
        lastLoginInfo.getHistoryAccount().remove(nameToDelete);
        INSTANCE.saveLastLoginInfo();
    }

    public static void saveLastLoginInfo() {
        LastLoginInfo lastLoginInfo = getLastLoginInfo();
        QGLog.d("GSLastManager", "saveLastLoginInfo: " + lastLoginInfo);
        AgreementStore.saveLastLogin(SDKImpl.getInstance().getContext(), lastLoginInfo.toString());
    }

    /**
     * History and open type are kept, so the account stays listed for the next login.
     */
    public static void clearLastLogin() {
        LastLoginInfo lastLoginInfo = getLastLoginInfo();
        lastLoginInfo.setLastAuthToken("");
        lastLoginInfo.setLastUserName("");
        INSTANCE.saveLastLoginInfo();
    }

    public static void refreshToken(String openType) {
        String username;
        String userOpenType;
        Intrinsics.checkNotNullParameter(openType, "openType");
        AgreementHolder agreementHolder = AgreementHolder.INSTANCE;
        // Returns without changing or saving anything unless AgreementHolder reports a logged-in user.
        if (!agreementHolder.isLoggedIn()) {
            Log.d("GSLastManager", "is not Login");
            return;
        }
        LastLoginInfo lastLoginInfo = getLastLoginInfo();
        // An empty openType sets the auth-login flag and falls back to the stored open type, then
        // to the user data's open type, then to "". For example, refreshToken("") with no stored
        // type and a user data type of "guest" stores "guest".
        lastLoginInfo.setAuthLogin(openType.length() == 0);
        if (openType.length() == 0) {
            if (lastLoginInfo.getLastOpenType().length() == 0) {
                UserData userData = agreementHolder.getUserData();
                if (userData == null || (userOpenType = userData.getOpenType()) == null) {
                    userOpenType = "";
                }
                openType = userOpenType;
            } else {
                openType = lastLoginInfo.getLastOpenType();
            }
        }
        lastLoginInfo.setLastOpenType(openType);
        String lastAuthToken = agreementHolder.getToken();
        if (lastAuthToken == null) {
            lastAuthToken = "";
        }
        lastLoginInfo.setLastAuthToken(lastAuthToken);
        UserData userData2 = agreementHolder.getUserData();
        if (!(userData2 == null || (username = userData2.getUsername()) == null)) {
            lastLoginInfo.setLastUserName(username);
            // The current user moves to the front: it is removed wherever it was, then inserted at
            // index 0, so [b, a] becomes [a, b] after logging in as a.
            if (lastLoginInfo.getHistoryAccount().isEmpty()) {
                lastLoginInfo.getHistoryAccount().add(username);
            } else {
                lastLoginInfo.getHistoryAccount().remove(username);
                lastLoginInfo.getHistoryAccount().add(0, username);
            }
            // Keep at most ten remembered accounts
            if (lastLoginInfo.getHistoryAccount().size() > 10) {
                // For example, 11 names after the insert clears only index 10, the oldest entry.
                lastLoginInfo.getHistoryAccount().subList(10, lastLoginInfo.getHistoryAccount().size()).clear();
            }
        }
        QGLog.d("GSLastManager", "refreshToken: " + lastLoginInfo);
        INSTANCE.saveLastLoginInfo();
    }
}
