package com.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import accountserver.AccountServer;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Sdk;

@RunWith(RobolectricTestRunner.class)
public class AccountServerJobsTest {
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = Sdk.startServer();
    }

    @After
    public void tearDown() {
        HeartBeatHelper.INSTANCE.stop();
        AgreementHolder.clear();
        server.stop();
    }

    private int beats(String user) {
        return server.heartbeats.getOrDefault(user, 0);
    }

    @Test
    public void heartBeatPostsEveryMinuteUnlessPaused() throws Exception {
        Sdk.login(server, "hb@example.com");
        HeartBeatHelper.INSTANCE.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        Thread.sleep(300);
        assertEquals(0, beats("hb@example.com"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Sdk.waitFor(() -> beats("hb@example.com") == 1);

        HeartBeatHelper.INSTANCE.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Thread.sleep(300);
        assertEquals(1, beats("hb@example.com"));

        HeartBeatHelper.INSTANCE.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Sdk.waitFor(() -> beats("hb@example.com") == 2);

        HeartBeatHelper.INSTANCE.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        Thread.sleep(300);
        assertEquals(2, beats("hb@example.com"));
    }

    @Test
    public void snsBindCheckReportsBoundUnboundAndError() throws Exception {
        server.addAccount("g@example.com", "secret1", "8").binds.put("8", "g-123");
        List<String> seen = new ArrayList<>();
        SnsBindChecker checker = new SnsBindChecker(new SnsBindChecker.SnsBindView() {
            public void onBound() { seen.add("bound"); }
            public void onUnbound() { seen.add("unbound"); }
            public void onError(int code, String msg) { seen.add(code + " " + msg); }
        });
        checker.checkSnsBind("g-123", "8");
        Sdk.waitFor(() -> seen.size() == 1);
        checker.checkSnsBind("g-123", "6");
        Sdk.waitFor(() -> seen.size() == 2);
        server.on("/v1/user/ckSnsAcct", request -> { throw new AccountServer.Failure(50001, "busy"); });
        checker.checkSnsBind("g-123", "8");
        Sdk.waitFor(() -> seen.size() == 3);
        assertEquals(List.of("bound", "unbound", "50001 busy"), seen);

        // no server: the failure still comes back, with code -1
        server.stop();
        checker.checkSnsBind("g-123", "8");
        Sdk.waitFor(() -> seen.size() == 4);
        assertEquals("-1 ", seen.get(3).substring(0, 3));
    }

    @Test
    public void sentCodeIsMailedAndAWrongAddressIsRefused() throws Exception {
        List<String> seen = new ArrayList<>();
        EmailCodePresenter presenter = new EmailCodePresenter(new EmailCodePresenter.EmailCodeView() {
            public void onCodeSent(String email, int type) { seen.add("sent " + email + " " + type); }
            public void onCodeSendFailed(String email, int type, String error) { seen.add("failed " + error); }
        });
        presenter.sendEmailCode("a@example.com", 2);
        Sdk.waitFor(() -> seen.size() == 1);
        assertEquals("sent a@example.com 2", seen.get(0));
        assertEquals(6, server.mailedCode("a@example.com", 2).length());
        presenter.sendEmailCode("nobody", 2);
        Sdk.waitFor(() -> seen.size() == 2);
        assertEquals("failed invalid email", seen.get(1));
        assertNull(server.mailedCode("nobody", 2));
    }
}
