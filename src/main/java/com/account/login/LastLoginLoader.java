package com.account.login;

import L2.a_2;

import M2.j_2;

import com.qg.gson.Gson;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.innerbean.LastLoginInfo;

import B2.n_2;
import T2.l_2;

/**
 * Lazy initializer for the last-login record. It parses the stored JSON, and otherwise returns a
 * default record.
 */
final class LastLoginLoader extends j_2 implements a_2 {
    public static final LastLoginLoader INSTANCE = new LastLoginLoader();

    LastLoginLoader() {
        super(0);
    }

    @Override
    public final LastLoginInfo invoke() {
        LastLoginInfo lastLoginInfo;
        String lastLogin = AgreementStore.getLastLogin(SDKImpl.KG0().KGI());
        if (!l_2.i(lastLogin)) {
            try {
                Object fromJson = new Gson().fromJson(lastLogin, LastLoginInfo.class);
                LastLoginInfo parsedInfo = (LastLoginInfo) fromJson;
                // A record that has a token but no user name takes the name from the history via
                // n_2.y; a null result becomes "".
                if (parsedInfo.getLastAuthToken().length() > 0 && parsedInfo.getLastUserName().length() == 0) {
                    String str = (String) n_2.y(parsedInfo.getHistoryAccount());
                    if (str == null) {
                        str = "";
                    }
                    parsedInfo.setLastUserName(str);
                }
                lastLoginInfo = (LastLoginInfo) fromJson;
            } catch (Exception e) {
                e.printStackTrace();
                // A null parse result fails at the check above and lands here too, so the loader
                // never returns null.
                lastLoginInfo = new LastLoginInfo(false, null, null, null, null, 31, null);
            }
            return lastLoginInfo;
        }
        return new LastLoginInfo(false, null, null, null, null, 31, null);
    }
}
