/*
 * Drives the SDK end to end as a host app would, inside Robolectric with native graphics. It
 * starts an AccountServer and writes its URL into the app's meta-data as "server_url", runs an
 * application module's onCreate to bring the SDK up, opens HWLoginActivity from a plain activity,
 * and clicks guest login. Robolectric's main looper is paused, so every wait advances it by hand
 * through await while requests run on other threads. The login result arrives as a QGUserHolder
 * posted on EventBus, which this test subscribes to between SDK start and the click.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import accountserver.AccountServer;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import app.lifecycle.BaseModule;
import app.lifecycle.ModuleHandle;
import com.account.login.AgreementHolder;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.login.HWLoginActivity;
import com.torrora.android.sdk.model.QGUserHolder;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host game's part, under Robolectric: the app's manifest meta-data points the SDK at the
 * account server (the stand-in, started here), the application module brings the SDK up, a game
 * activity opens the SDK's login screen, and the player logs in as a guest. Each step prints what
 * it returned; the login screen is saved as target/login-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {
    /**
     * Filled by onLogin and read only after an await has given the login time to post.
     */
    private final List<QGUserHolder> results = new ArrayList<>();

    @Subscribe
    public void onLogin(QGUserHolder result) {
        results.add(result);
    }

    private static void step(String what, Object returned) {
        System.out.println("[example] " + what + ": " + returned);
    }

    /**
     * Polls up to 2000 times, each round moving the paused main looper 5 ms of fake time and
     * sleeping 5 ms of real time so request threads can finish, about ten seconds in all. It
     * returns quietly when time runs out, leaving the condition false for the caller to see, and
     * always drains the looper once more so callbacks posted at the end still run.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountServer server = new AccountServer();
        server.setInitData(new JSONObject().put("loginTypes", new JSONArray(new String[] {"1", "13", "8", "6"})));
        // the game's manifest meta-data
        android.content.pm.ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // A freshly made package info may have no meta-data bundle yet.
        info.metaData = info.metaData == null ? new Bundle() : info.metaData;
        // start returns the server's base URL, which becomes the "server_url" setting that
        // requests are sent to.
        info.metaData.putString("server_url", server.start());
        step("account server started", server.url());

        new BaseModule() {
            @Override
            public void attach(ModuleHandle handle) {
            }
        }.onCreate(app);
        step("application module onCreate, SDK context", SDKImpl.getInstance().getContext());
        // Registered before the login screen opens, so the posted QGUserHolder reaches onLogin.
        EventBus.getDefault().register(this);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        HWLoginActivity.start(game, false);
        // Robolectric records the start instead of launching it, so the intent is taken here and
        // the activity is built from it below.
        Intent opened = shadowOf(game).getNextStartedActivity();
        step("HWLoginActivity.start, screen opened", opened.getComponent().getClassName());

        HWLoginActivity login = Robolectric.buildActivity(HWLoginActivity.class, opened).setup().get();
        // The login page fragment appears in qg_main_content only after the screen's start work
        // has run on the looper.
        await(() -> login.getSupportFragmentManager().findFragmentById(R.id.qg_main_content) != null);
        step("init data from the server, login types", AgreementHolder.getInitData().getLoginTypes());
        step("page shown", login.getSupportFragmentManager().findFragmentById(R.id.qg_main_content).getClass().getSimpleName());

        // Lets pending layout and drawing work run before the decor view is drawn into the bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View screen = login.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp screen at xhdpi, two pixels per dp, so a full-screen
        // decor view draws at 720 by 1280.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or the stream fails to open.
        File png = new File("target/login-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        step("screenshot saved", png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");

        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // The agreement box was ticked just before, so the click goes through with the agreement
        // given.
        login.findViewById(R.id.bottom_login_guest).performClick();
        await(() -> !results.isEmpty());
        // "nothing" is printed when await ran out of time without a result.
        step("guest login, the game received stateCode", results.isEmpty() ? "nothing" : results.get(0).stateCode);
        step("logged in as", AgreementHolder.getUserData() == null ? null : AgreementHolder.getUserData().getUsername());

        EventBus.getDefault().unregister(this);
        server.stop();
    }
}
