package com.account.login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.innerbean.LastLoginInfo;
import com.torrora.android.sdk.model.QGUserHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;

/** The account server stand-in, the SDK pointed at it, and the game that hears login results. */
public final class LoginTests {
    public final AccountServer server = new AccountServer();
    public final List<Integer> game = new ArrayList<>();

    public LoginTests(String... loginTypes) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        if (meta == null) {
            meta = new Bundle();
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        }
        meta.putString("server_url", server.start());
        server.setInitData(new JSONObject().put("loginTypes", new JSONArray(loginTypes)));
        SDKImpl.getInstance().setContext(app);
        AgreementHolder.clear();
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

    public void stop() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** Runs the main looper until the condition holds (server answers come from another thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, View root, int id, String text) {
        ((TextView) (root == null ? activity.findViewById(id) : root.findViewById(id))).setText(text);
    }
}
