/*
 * Shared helpers for Robolectric tests of the SDK. They write into the host app's manifest
 * meta-data held by the package manager shadow, and startServer stores a new AccountServer's URL
 * there under "server_url" before it hands the application to SDKImpl. login reuses or creates a
 * server account and installs it, with a fresh server token, as the SDK's signed-in user. It needs
 * a server whose accounts map it reads and writes. waitFor pumps the main looper until an
 * asynchronous answer has been handled.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import com.account.login.AgreementHolder;
import com.google.gson.Gson;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.http.bean.UserData;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import accountserver.AccountServer;

/** Test helpers: the host app's meta-data, the SDK brought up, the account server, waiting. */
public final class Sdk {
    private Sdk() {
    }

    /** The host app's manifest meta-data, which ConfigReader reads for keys the settings file lacks. */
    public static Bundle metaData() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // An app whose manifest declares no meta-data has a null bundle. A new one is stored back
        // into the mutable package info, so later puts are visible wherever the app reads its
        // ApplicationInfo.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        return info.metaData;
    }

    /** Starts the account server stand-in and points the SDK at it. */
    public static AccountServer startServer() throws Exception {
        AccountServer server = new AccountServer();
        metaData().putString("server_url", server.start());
        SDKImpl.getInstance().setContext(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Signs a server account in, as a login would: the SDK holds the user and the token. */
    public static AccountServer.Account login(AccountServer server, String username) {
        AccountServer.Account account = server.accounts.get(username);
        // An unknown name gets a new account with a fixed password and openType "13", the same
        // type the user JSON below claims.
        if (account == null) {
            account = server.addAccount(username, "secret1", "13");
        }
        // Only uid, username and openType come from the account; the user is built through Gson as
        // from a server answer, so its other fields are not filled.
        UserData user = new Gson().fromJson(
                "{\"uid\":\"" + account.uid + "\",\"username\":\"" + username + "\",\"openType\":\"13\"}", UserData.class);
        AgreementHolder.setUser(user, server.newToken(account));
        return account;
    }

    /**
     * Runs the main looper until the condition holds: server answers and timer ticks come from
     * other threads, and the looper's clock moves on as they are awaited.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The 10-second deadline is on the wall clock, because idleFor only advances Robolectric's
        // simulated looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each pass runs tasks due within 5 ms of looper time and moves that clock on, and the
            // real sleep gives other threads time to post their answers before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(5);
        }
        // A last idle runs whatever was posted without delay just as the condition became true, so
        // those callbacks have run before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
