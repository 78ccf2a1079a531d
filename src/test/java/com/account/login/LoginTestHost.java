/*
 * Shared fixture for login tests. The constructor starts an AccountServer, points the server_url
 * meta-data at it, tells it which login types to offer, and clears the saved login record and
 * session so each test starts logged out. It also registers on the default EventBus and collects
 * the stateCode of every QGUserHolder posted, which is how tests read what the game was told.
 * Static helpers open HWLoginActivity the way a game does, wait for its first page, type into
 * views and read toasts. stop has to run at the end to halt the heartbeat, unregister, stop the
 * server and drop the cached AppConfig.
 */
package com.account.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.login.HWLoginActivity;
import com.torrora.android.sdk.innerbean.LastLoginInfo;
import com.torrora.android.sdk.model.QGUserHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;

/** The account server stand-in, the SDK pointed at it, and the game that hears login results. */
public final class LoginTestHost {
    public final AccountServer server = new AccountServer();
    /**
     * stateCode of each login result, in arrival order.
     */
    public final List<Integer> game = new ArrayList<>();

    public LoginTestHost(String... loginTypes) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        testsupport.Sdk.metaData().putString("server_url", server.start());
        server.setInitData(new JSONObject().put("loginTypes", new JSONArray(loginTypes)));
        SDKImpl.getInstance().setContext(app);
        AgreementHolder.clear();
        // Clears the record from getLastLoginInfo field by field, history list included, instead
        // of replacing the object.
        LastLoginInfo saved = LastLoginManager.getLastLoginInfo();
        saved.setLastAuthToken("");
        saved.setLastUserName("");
        saved.setLastOpenType("");
        saved.getHistoryAccount().clear();
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onLoginResult(QGUserHolder result) {
        game.add(result.stateCode);
    }

    /**
     * The heartbeat is stopped before the server goes down, and AppConfig is dropped last so the
     * next test reads meta-data afresh.
     */
    public void stop() throws Exception {
        HeartBeatHelper.INSTANCE.stop();
        EventBus.getDefault().unregister(this);
        server.stop();
        resetAppConfig();
    }

    private static void resetAppConfig() throws Exception {
        // Nulls AppConfig's static instance field so the next use builds it again from the current
        // meta-data.
        Field field = AppConfig.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Sets a setting, as the host app's meta-data does, for this test. */
    public static void setting(String key, String value) throws Exception {
        testsupport.Sdk.metaData().putString(key, value);
        resetAppConfig();
    }

    /** The game opens the login host. */
    public static HWLoginActivity open(boolean switchAccount) {
        // start is called from a plain Activity and Robolectric does not launch the started
        // intent, so the intent is taken from the shadow and built into a real HWLoginActivity.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HWLoginActivity.start(game, switchAccount);
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(HWLoginActivity.class, intent).setup().get();
    }

    /** The login host once it shows its first page or the saved login. */
    public static HWLoginActivity host(boolean switchAccount) {
        HWLoginActivity host = open(switchAccount);
        // Ready when a page fills qg_main_content, or when the GSAutoLogin fragment exists for a
        // saved login.
        await(() -> page(host) != null || host.getSupportFragmentManager().findFragmentByTag("GSAutoLogin") != null);
        return host;
    }

    public static Fragment page(HWLoginActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.qg_main_content);
    }

    /** Sdk.waitFor, for tests that call it from lambdas. */
    public static void await(BooleanSupplier condition) {
        try {
            testsupport.Sdk.waitFor(condition);
        } catch (InterruptedException e) {
            // Rethrows the checked InterruptedException as an AssertionError, so callers inside
            // lambdas need not declare it and the test still fails.
            throw new AssertionError(e);
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
