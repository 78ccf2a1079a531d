/*
 * Tests two background jobs against a local account server started fresh for each test: the
 * heartbeat timer, whose schedule runs on the main looper's fake clock, and the SNS bind check,
 * which reports server errors to its view. The heartbeat test moves that clock forward instead of
 * waiting in real time, then sleeps briefly or polls before reading the server's per-user count
 * through beats. tearDown stops the heartbeat singleton and clears AgreementHolder before stopping
 * the server, so no timer or static state carries into the next test.
 */
package com.account.login;

import static org.junit.Assert.assertEquals;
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
        // The singleton heartbeat is stopped first so its schedule cannot post to a server that is
        // shutting down, or run on into the next test.
        HeartBeatHelper.INSTANCE.stop();
        AgreementHolder.clear();
        server.stop();
    }

    private int beats(String user) {
        // A user the server has never seen counts as zero beats.
        return server.heartbeats.getOrDefault(user, 0);
    }

    @Test
    public void heartBeatPostsEveryMinuteUnlessPaused() throws Exception {
        Sdk.login(server, "hb@example.com");
        HeartBeatHelper.INSTANCE.start();
        // 59 seconds is one short of the minute, so no beat may have gone out yet; the sleep gives
        // a stray request time to arrive before zero is asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        Thread.sleep(300);
        assertEquals(0, beats("hb@example.com"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Sdk.waitFor(() -> beats("hb@example.com") == 1);

        HeartBeatHelper.INSTANCE.pause();
        // A full minute while paused must add nothing, so the count stays at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Thread.sleep(300);
        assertEquals(1, beats("hb@example.com"));

        HeartBeatHelper.INSTANCE.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Sdk.waitFor(() -> beats("hb@example.com") == 2);

        HeartBeatHelper.INSTANCE.stop();
        // Two minutes after stop still leave the count at 2, so no beat remains scheduled once
        // stop has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        Thread.sleep(300);
        assertEquals(2, beats("hb@example.com"));
    }

    @Test
    public void snsBindCheckReportsTheServersRefusalAndAMissingServer() throws Exception {
        List<String> seen = new ArrayList<>();
        SnsBindChecker checker = new SnsBindChecker(new SnsBindChecker.SnsBindView() {
            public void onBound() { seen.add("bound"); }
            public void onUnbound() { seen.add("unbound"); }
            public void onError(int code, String msg) { seen.add(code + " " + msg); }
        });
        // The handler throws a server failure, so the checker must pass code 50001 and message
        // busy to onError rather than call onBound or onUnbound.
        server.on("/v1/user/ckSnsAcct", request -> { throw new AccountServer.Failure(50001, "busy"); });
        checker.checkSnsBind("g-123", "8");
        Sdk.waitFor(() -> seen.size() == 1);
        assertEquals(List.of("50001 busy"), seen);

        // no server: the failure still comes back, with code -1
        server.stop();
        checker.checkSnsBind("g-123", "8");
        Sdk.waitFor(() -> seen.size() == 2);
        // Only the first three characters are compared, because the text after "-1 " comes from
        // the failed connection and is not fixed.
        assertEquals("-1 ", seen.get(1).substring(0, 3));
    }
}
