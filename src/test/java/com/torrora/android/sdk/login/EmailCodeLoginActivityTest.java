/*
 * Drives EmailCodeLoginActivity against the AccountServer run by LoginTestHost, which each test
 * builds fresh and stops afterwards. t.game collects the codes reported to the game: 1 after a
 * login and 2 after a cancel. The server answers on another thread, so await polls until a
 * condition holds, and a blocking handler on t.server can hold a reply back until the page reaches
 * a chosen lifecycle state.
 */
package com.torrora.android.sdk.login;

import static com.account.login.LoginTestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.account.login.AgreementHolder;
import com.account.login.LastLoginManager;
import com.account.login.LoginTestHost;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.login.activity.EmailCodeLoginActivity;

import accountserver.AccountServer;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EmailCodeLoginActivityTest {
    private LoginTestHost t;

    @Before
    public void setUp() throws Exception {
        t = new LoginTestHost("13");
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    @Test
    public void refusedTokenShowsTheFormWhereAMailedCodeLogsInAndIsSavedForNextTime() {
        // A stale saved token makes the page try a token login first. Only after the server
        // refuses it is the form shown, with the server's message as a toast.
        LastLoginManager.getLastLoginInfo().setLastAuthToken("stale");
        EmailCodeLoginActivity page = Robolectric.buildActivity(EmailCodeLoginActivity.class).setup().get();
        View root = page.findViewById(R.id.root_view);
        await(() -> root.getVisibility() == View.VISIBLE);
        assertEquals("not logged in", LoginTestHost.toast());

        // Client-side checks come first: a malformed address blocks sending a code, an empty code
        // blocks login, and neither reaches the game.
        LoginTestHost.type(page, R.id.et_email, "not-an-email");
        page.findViewById(R.id.btn_code_send).performClick();
        assertEquals(page.getString(R.string.gs_common_error_email_invalid), LoginTestHost.toast());
        LoginTestHost.type(page, R.id.et_email, "ann@example.com");
        page.findViewById(R.id.btn_login).performClick();
        assertEquals(page.getString(R.string.gs_common_error_code_empty), LoginTestHost.toast());
        assertTrue(t.game.isEmpty());
        page.findViewById(R.id.btn_code_send).performClick();
        // Polls until the server has mailed a code to this address, then types that code into the
        // form.
        await(() -> t.server.mailedCode("ann@example.com", 6) != null);
        LoginTestHost.type(page, R.id.et_code, t.server.mailedCode("ann@example.com", 6));
        page.findViewById(R.id.btn_login).performClick();
        // A successful login reports 1 to the game, finishes the page, and saves the user name and
        // AgreementHolder's token for next time.
        await(() -> t.game.size() == 1);
        assertEquals(1, (int) t.game.get(0));
        assertTrue(page.isFinishing());
        assertEquals("ann@example.com", LastLoginManager.getLastLoginInfo().getLastUserName());
        assertEquals(AgreementHolder.getToken(), LastLoginManager.getLastLoginInfo().getLastAuthToken());

        // With the held agreement state cleared, a new page logs in with the saved token without
        // showing the form: root_view stays GONE and the game gets 1 again.
        AgreementHolder.clear();
        EmailCodeLoginActivity again = Robolectric.buildActivity(EmailCodeLoginActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.root_view).getVisibility());
        await(() -> t.game.size() == 2);
        assertEquals(1, (int) t.game.get(1));
        assertEquals("ann@example.com", AgreementHolder.getUserData().getUsername());
    }

    @Test
    public void backReportsCancelWithoutASavedTokenAndAfterATokenRefusedWhileThePageWasStopped() throws Exception {
        // With no saved token, back reports 2 at once and finishes the page.
        EmailCodeLoginActivity page = Robolectric.buildActivity(EmailCodeLoginActivity.class).setup().get();
        page.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(2, (int) t.game.get(0));
        assertTrue(page.isFinishing());

        CountDownLatch stopped = new CountDownLatch(1);
        // The token-login handler blocks on the latch, so the refusal arrives only after the
        // activity has been paused and stopped.
        t.server.on("/v1/auth/tokenLogin", request -> {
            try {
                stopped.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            throw new AccountServer.Failure(40001, "not logged in");
        });
        LastLoginManager.getLastLoginInfo().setLastAuthToken("stale");
        ActivityController<EmailCodeLoginActivity> refused = Robolectric.buildActivity(EmailCodeLoginActivity.class).setup();
        refused.pause().stop();
        stopped.countDown();
        // The refusal still brings up the form although it arrived while the page was stopped, and
        // back after restarting the page reports 2.
        View root = refused.get().findViewById(R.id.root_view);
        await(() -> root.getVisibility() == View.VISIBLE);
        refused.start().resume().get().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(2, (int) t.game.get(1));
    }
}
