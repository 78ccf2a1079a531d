/*
 * Robolectric test of the account history that LastLoginManager saves. It checks which logins are
 * recorded, their most-recent-first order, the cap of ten entries, the open type and token, and
 * that LastLoginLoader reads the same record back as after a restart.
 */
package com.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import accountserver.AccountServer;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.innerbean.LastLoginInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class LastLoginManagerTest {
    private final AccountServer server = new AccountServer();

    @After
    public void tearDown() {
        // AgreementHolder keeps the logged-in session statically, so it is cleared to keep it from
        // reaching other tests.
        AgreementHolder.clear();
    }

    @Test
    public void refreshTokenKeepsTenAccountsMostRecentFirstAcrossARestart() {
        SDKImpl.getInstance().setContext(org.robolectric.RuntimeEnvironment.getApplication());
        // Iterates over a copy, because removeAccount changes the history list itself.
        for (String name : new ArrayList<>(LastLoginManager.getLastLoginInfo().getHistoryAccount())) {
            LastLoginManager.removeAccount(name);
        }
        // not logged in: nothing is saved
        LastLoginManager.refreshToken("13");
        assertFalse(LastLoginManager.getLastLoginInfo().getHistoryAccount().contains("u0@x.com"));

        // Twelve logins against a cap of ten push u0 and u1 out. u11 passes an empty open type and
        // is still recorded.
        for (int i = 0; i < 12; i++) {
            Sdk.login(server, "u" + i + "@x.com");
            LastLoginManager.refreshToken(i == 11 ? "" : "13");
        }
        // Logging in u5 again moves it to the front instead of adding a duplicate, so u4 keeps its
        // place and the list stays at ten.
        Sdk.login(server, "u5@x.com");
        LastLoginManager.refreshToken("8");

        List<String> expected = List.of("u5@x.com", "u11@x.com", "u10@x.com", "u9@x.com", "u8@x.com",
                "u7@x.com", "u6@x.com", "u4@x.com", "u3@x.com", "u2@x.com");
        LastLoginInfo info = LastLoginManager.getLastLoginInfo();
        assertEquals(expected, info.getHistoryAccount());
        assertEquals("8", info.getLastOpenType());
        // The saved token is the one the current session holds.
        assertEquals(AgreementHolder.getToken(), info.getLastAuthToken());

        // a restart parses the saved record back
        LastLoginInfo reloaded = LastLoginLoader.INSTANCE.invoke();
        assertEquals(expected, reloaded.getHistoryAccount());
        assertEquals("u5@x.com", reloaded.getLastUserName());
        assertEquals(info.getLastAuthToken(), reloaded.getLastAuthToken());

        // removing the current account drops it and its token
        LastLoginManager.removeAccount("u5@x.com");
        reloaded = LastLoginLoader.INSTANCE.invoke();
        // The other nine accounts keep their order, and the saved token becomes an empty string.
        assertEquals(expected.subList(1, 10), reloaded.getHistoryAccount());
        assertEquals("", reloaded.getLastAuthToken());
    }
}
