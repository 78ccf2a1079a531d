/*
 * End-to-end Robolectric tests of the login page, driven through LoginTestHost, which starts an
 * account server with the listed login types and records in t.game each result code the game
 * receives. host() opens a login activity, page() returns its current fragment, and type(),
 * toast() and await() fill fields, read the last toast and poll until a condition holds.
 * SignInService.of(name) scripts each provider to sign in, cancel or fail. The cases cover the
 * agreement gate, email login, registration with and without a mailed code, password reset, every
 * provider, the saved-token auto login, layout rules and back and cancel paths.
 */
package com.account.login;

import static com.account.login.LoginTestHost.await;
import static com.account.login.LoginTestHost.host;
import static com.account.login.LoginTestHost.open;
import static com.account.login.LoginTestHost.page;
import static com.account.login.LoginTestHost.setting;
import static com.account.login.LoginTestHost.toast;
import static com.account.login.LoginTestHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.login.HWLoginActivity;
import com.torrora.android.sdk.login.activity.AppleLoginActivity;
import com.torrora.android.sdk.login.activity.Login11Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import signin.SignInService;

import org.junit.After;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HWLoginActivityTest {
    /**
     * Built inside each test with that test's login types, and stopped in tearDown.
     */
    private LoginTestHost t;

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    @Test
    public void emailLoginNeedsTheAgreementAndValidFieldsAndReachesTheGameWithTheRightPassword() throws Exception {
        t = new LoginTestHost("1", "6", "13");
        // The account is bound under type "13", the same type the email login records as the last
        // open type below.
        t.server.addAccount("ann@example.com", "secret1", "13").binds.put("13", "ann@example.com");
        HWLoginActivity host = host(false);
        assertTrue(page(host) instanceof LoginFragment3);
        String agree = host.getString(R.string.sdk_agreement_content3);
        // Until the agreement box is ticked, every route shows the agreement text as a toast and
        // the page stays put.
        for (int route : new int[]{R.id.btn_login, R.id.ll_guest_login_new, R.id.ll_fb_login_new, R.id.tv_forgot, R.id.tv_register,
                R.id.bottom_login_taptap, R.id.bottom_login_qoo, R.id.bottom_login_tiktok, R.id.bottom_login_kakao, R.id.bottom_login_epic}) {
            ShadowToast.reset();
            host.findViewById(route).performClick();
            assertEquals(agree, toast());
        }
        assertTrue(page(host) instanceof LoginFragment3);

        ((CheckBox) host.findViewById(R.id.cb_agree)).setChecked(true);
        // Ticking the box is stored at once, not only when a button is pressed.
        assertTrue(AgreementStore.isAgreed(host));
        ShadowToast.reset();
        host.findViewById(R.id.btn_login).performClick();
        // An empty email shows the inline tip instead of calling the server.
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_tips_email).getVisibility());
        type(host, R.id.et_email, "ann@example.com");
        type(host, R.id.et_password, "wrong12");
        host.findViewById(R.id.btn_login).performClick();
        // The server's message for a bad password is shown as a toast, and the game gets nothing.
        await(() -> "wrong password".equals(toast()));
        assertTrue(t.game.isEmpty());

        type(host, R.id.et_password, "secret1");
        host.findViewById(R.id.btn_login).performClick();
        await(() -> !t.game.isEmpty());
        assertEquals(1, (int) t.game.get(0));
        assertTrue(host.isFinishing());
        assertEquals("ann@example.com", LastLoginManager.getLastLoginInfo().getLastUserName());
        assertEquals("13", LastLoginManager.getLastLoginInfo().getLastOpenType());
        // The last login stores the same token the signed-in session holds, which is what later
        // auto login reads.
        assertEquals(AgreementHolder.getToken(), LastLoginManager.getLastLoginInfo().getLastAuthToken());
        // logged in: the online heartbeat runs
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        await(() -> t.server.heartbeats.getOrDefault("ann@example.com", 0) == 1);
    }

    @Test
    public void googlePlayGamesTapTapAndKakaoReachTheGameAnErrorStaysOnThePageAndKakaoAndTikTokFindTheirUsers() throws Exception {
        t = new LoginTestHost("8", "17", "21", "27", "31", "13");
        // NoAutoLogin keeps a saved token from logging in by itself between the logins of this
        // test.
        setting("NoAutoLogin", "true");
        testsupport.Sdk.metaData().putString("google-signin-client_id", "client-1");
        AgreementStore.setAgreed(RuntimeEnvironment.getApplication(), true);
        HWLoginActivity host = host(false);
        host.findViewById(R.id.ll_google_login).performClick();
        ShadowActivity.IntentForResult google = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2526, google.requestCode);
        // The Google answer goes back through the activity's own result handling, and the login
        // records open type "8".
        shadowOf(host).receiveResult(google.intent, Activity.RESULT_OK, new com.google.android.gms.auth.api.signin.GoogleSignInResult(
                new com.google.android.gms.auth.api.signin.GoogleSignInAccount("gu1", "g@x.com", "tok"),
                new com.google.android.gms.common.api.Status(0)).toIntent());
        await(() -> t.game.size() == 1);
        assertEquals("8", AgreementHolder.getUserData().getOpenType());

        // Marking the Play Games store as authenticated lets the bottom button sign in without a
        // screen, and the login records "17".
        com.google.android.gms.games.GamesStore.of(host).authenticated = true;
        HWLoginActivity games = host(false);
        games.findViewById(R.id.bottom_login_playgame).performClick();
        await(() -> t.game.size() == 2);
        assertEquals("17", AgreementHolder.getUserData().getOpenType());

        // TapTap and Kakao start with the app when their keys are set
        testsupport.Sdk.metaData().putString("TapTap_Client_ID", "tap-id");
        testsupport.Sdk.metaData().putString("KAKAO_APPKEY", "kakao-key");
        // CoreManager.init runs only after the keys are in meta-data, so TapTap and Kakao are
        // started with them.
        app.core.CoreManager.getInstance().init(RuntimeEnvironment.getApplication());
        String[] providers = {"taptap", "kakao"};
        int[] buttons = {R.id.bottom_login_taptap, R.id.bottom_login_kakao};
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            // A provider failure shows its message and leaves the page open; the retry then
            // succeeds.
            SignInService.of(providers[i]).willFail("no network");
            HWLoginActivity page = host(false);
            page.findViewById(buttons[i]).performClick();
            await(() -> "no network".equals(toast()));
            assertFalse(page.isFinishing());
            SignInService.of(providers[i]).willSignIn("p" + i, "Player");
            page.findViewById(buttons[i]).performClick();
            // Two logins came before the loop, so the i-th provider login is number 3 + i.
            int logins = 3 + i;
            await(() -> t.game.size() == logins);
            assertEquals(i == 0 ? "21" : "31", AgreementHolder.getUserData().getOpenType());
        }
        // Kakao and TikTok send no user id: the server asks whose user the token is
        String[] users = {"p1", "p2", "t1", "t1", "t2"};
        // The list starts with the uid from the Kakao login that ended the loop above, user p1.
        List<String> uids = new ArrayList<>(List.of(AgreementHolder.getUserData().getUid()));
        for (int i = 0; i < users.length; i++) {
            SDKImpl.getInstance().logout(null);
            SignInService.of(i < 2 ? "kakao" : "tiktok").willSignIn(users[i], "Player");
            HWLoginActivity page = host(false);
            page.findViewById(i < 2 ? R.id.bottom_login_kakao : R.id.bottom_login_tiktok).performClick();
            if (i >= 2) {
                // TikTok signs in through an activity started for a result, which has to be played
                // here; Kakao answers without one.
                playStartedSignIn(page);
            }
            // Four logins came before this loop, so login i is number 5 + i.
            int logins = 5 + i;
            await(() -> t.game.size() == logins);
            uids.add(AgreementHolder.getUserData().getUid());
        }
        // uids is p1, p1, p2, t1, t1, t2, so the same provider user maps to the same account while
        // p1, p2, t1 and t2 give 4 distinct uids.
        assertEquals(Arrays.asList(uids.get(0), uids.get(3)), Arrays.asList(uids.get(1), uids.get(4)));
        assertEquals(4, new HashSet<>(uids).size());
    }

    @Test
    public void registerWithAMailedCodeCountsDownThenForgotPasswordResetsIt() throws Exception {
        t = new LoginTestHost();
        // With regMailVerify on, the register page shows the code row and the password is only set
        // once the mailed code is given.
        t.server.setInitData(new JSONObject("{loginTypes: ['13'], productConfig: {regMailVerify: true}}"));
        AgreementStore.setAgreed(RuntimeEnvironment.getApplication(), true);
        HWLoginActivity host = host(false);
        host.findViewById(R.id.tv_register).performClick();
        await(() -> page(host) instanceof RegisterFragment);
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_code).getVisibility());
        type(host, R.id.et_email, "bob@example.com");
        TextView send = host.findViewById(R.id.btn_send_code);
        send.performClick();
        await(() -> !send.isEnabled() && t.server.mailedCode("bob@example.com", 1) != null);
        // After sending, the button is disabled and shows a countdown ending in "s".
        assertTrue(send.getText().toString().endsWith("s"));
        type(host, R.id.et_code, t.server.mailedCode("bob@example.com", 1));
        type(host, R.id.et_password, "secret2");
        host.findViewById(R.id.btn_submit).performClick();
        await(() -> !t.game.isEmpty());
        assertEquals(1, (int) t.game.get(0));
        assertEquals("secret2", t.server.accounts.get("bob@example.com").password);

        // Clearing the saved token keeps the next page from logging in by itself, so the reset
        // flow can be driven.
        LastLoginManager.getLastLoginInfo().setLastAuthToken("");
        HWLoginActivity again = host(false);
        again.findViewById(R.id.tv_forgot).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Forgot password first asks for confirmation in an alert dialog; the positive button
        // opens the reset page.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> page(again) instanceof ResetPasswordFragment);
        // Opening register and opening reset each send one analytics event to the server, in that
        // order.
        await(() -> t.server.events.size() == 2);
        assertEquals("sdk_show_register_view sdk_show_forget_pwd_view",
                t.server.events.get(0).optString("name") + " " + t.server.events.get(1).optString("name"));
        type(again, R.id.et_code, t.server.mailedCode("bob@example.com", 4));
        type(again, R.id.et_password, "secret3");
        again.findViewById(R.id.tv_submit).performClick();
        // A successful reset goes back to the email login page and toasts the common success text.
        await(() -> page(again) instanceof LoginFragment3);
        assertEquals(again.getString(R.string.gs_common_msg_success), toast());
        assertEquals("secret3", t.server.accounts.get("bob@example.com").password);

        again.findViewById(R.id.tv_register).performClick();
        await(() -> page(again) instanceof RegisterFragment);
        type(again, R.id.et_email, "cy@example.com");
        TextView resend = again.findViewById(R.id.btn_send_code);
        resend.performClick();
        await(() -> !resend.isEnabled());
        // Later code requests fail with a server error, so the next send re-enables the button,
        // restores its text and toasts the message.
        t.server.on("/v1/email/sendCode", request -> {
            throw new accountserver.AccountServer.Failure(40050, "mail is down");
        });
        resend.performClick();
        await(() -> resend.isEnabled());
        assertEquals("mail is down", toast());
        assertEquals(again.getString(R.string.gs_common_btn_send_code), resend.getText().toString());
    }

    /** Plays the sign-in activity the page started for a result, and hands its result back. */
    private static void playStartedSignIn(HWLoginActivity host) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The started intent's component names the sign-in activity's class, which is then built
        // with that same intent.
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity signIn = Robolectric.buildActivity(type, started.intent).setup().get();
        await(signIn::isFinishing);
        // The sign-in activity's result is handed back against the intent the page started.
        shadowOf(host).receiveResult(started.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }

    @Test
    public void guestAndEachProviderReachTheGameThroughTheSharedCallbackAndCancelOrErrorStay() throws Exception {
        t = new LoginTestHost("1", "6", "9", "10", "11", "14", "16", "24", "27", "33", "13");
        setting("NoAutoLogin", "true");
        AgreementStore.setAgreed(RuntimeEnvironment.getApplication(), true);
        host(false).findViewById(R.id.bottom_login_guest).performClick();
        // The guest login is the first report and leaves a guest user signed in.
        await(() -> t.game.size() == 1);
        assertTrue(AgreementHolder.getUserData().isGuest());

        // The three arrays run in step: provider name, expected open type, button.
        String[] providers = {"facebook", "naver", "twitter", "line", "apple", "qoo", "vk", "tiktok", "epic"};
        String[] types = {"6", "9", "10", "11", "16", "24", "14", "27", "33"};
        int[] buttons = {R.id.bottom_login_facebook, R.id.bottom_login_naver, R.id.bottom_login_x, R.id.bottom_login_line,
                R.id.bottom_login_apple, R.id.bottom_login_qoo, R.id.bottom_login_vk, R.id.bottom_login_tiktok, R.id.bottom_login_epic};
        for (int i = 0; i < providers.length; i++) {
            SignInService.of(providers[i]).willSignIn(String.valueOf(700 + i), "Player");
            HWLoginActivity host = host(false);
            host.findViewById(buttons[i]).performClick();
            // vk, tiktok and epic, at index 6 and up, sign in through an activity started for a
            // result.
            if (i >= 6) {
                playStartedSignIn(host);
            }
            // The guest login came first, so provider i is login i + 2.
            int logins = i + 2;
            await(() -> t.game.size() == logins);
            assertEquals(1, (int) t.game.get(i + 1));
            assertEquals(types[i], LastLoginManager.getLastLoginInfo().getLastOpenType());
        }
        // vk at index 6 signed in as user 706 with type "14", and its account is stored as
        // "14_706".
        assertTrue(t.server.accounts.containsKey("14_706"));

        HWLoginActivity host = host(false);
        // A cancel, a failure and a second failure each leave the page open with no waiting dialog
        // and no report, so the count stays at 1 guest + 9 providers = 10.
        SignInService.of("naver").willCancel();
        host.findViewById(R.id.bottom_login_naver).performClick();
        SignInService.of("vk").willFail("vk refused");
        host.findViewById(R.id.bottom_login_vk).performClick();
        playStartedSignIn(host);
        await(() -> "vk refused".equals(toast()));
        SignInService.of("qoo").willFail("qoo refused");
        host.findViewById(R.id.bottom_login_qoo).performClick();
        await(() -> "qoo refused".equals(toast()));
        assertFalse(WaitingDialog.Companion.isShowing(host));
        assertFalse(host.isFinishing());
        assertEquals(10, t.game.size());
    }

    @Test
    public void aSavedTokenLogsInAfterTheCountdownAndSwitchAccountCancelsItAndSignsProvidersOut() throws Exception {
        t = new LoginTestHost("6", "13");
        AgreementStore.setAgreed(RuntimeEnvironment.getApplication(), true);
        SignInService.of("facebook").willSignIn("900", "Fay");
        host(false).findViewById(R.id.bottom_login_facebook).performClick();
        await(() -> t.game.size() == 1);
        // Only the in-memory session is cleared; the last login's token stays saved for the next
        // page.
        AgreementHolder.clear();

        HWLoginActivity host = host(false);
        // With a saved token no login fragment is shown; the auto login reports on its own after
        // its countdown.
        assertNull(page(host));
        await(() -> t.game.size() == 2);
        assertEquals(1, (int) t.game.get(1));
        assertEquals("6_900", AgreementHolder.getUserData().getUsername());
        assertTrue(LastLoginManager.getLastLoginInfo().getAuthLogin());

        HWLoginActivity again = host(false);
        Fragment waiting = again.getSupportFragmentManager().findFragmentByTag("GSAutoLogin");
        // The cancel button on the GSAutoLogin fragment stops the auto login, signs Facebook out
        // and shows the full login page, with no extra report.
        waiting.requireView().findViewById(R.id.qg_btn_login_cancel_auto).performClick();
        await(() -> page(again) instanceof LoginFragment2);
        assertNull(SignInService.of("facebook").getCurrentAccount());
        assertEquals(2, t.game.size());
        SignInService.of("facebook").willSignIn("901", "Fin");
        // The next Facebook login takes the new user, stored as "6_901".
        again.findViewById(R.id.ll_fb_login).performClick();
        await(() -> t.game.size() == 3);
        assertEquals("6_901", AgreementHolder.getUserData().getUsername());
    }

    @Test
    public void registerWithoutMailVerificationThenBackCancelsAndAMissingInitFails() throws Exception {
        t = new LoginTestHost("13");
        setting("NoAutoLogin", "true");
        AgreementStore.setAgreed(RuntimeEnvironment.getApplication(), true);
        HWLoginActivity host = host(false);
        host.findViewById(R.id.tv_register).performClick();
        await(() -> page(host) instanceof RegisterFragment);
        // Without mail verification the code row is hidden and an email and password are enough to
        // register.
        assertEquals(View.GONE, host.findViewById(R.id.ll_code).getVisibility());
        type(host, R.id.et_email, "dee@example.com");
        type(host, R.id.et_password, "secret4");
        host.findViewById(R.id.btn_submit).performClick();
        await(() -> t.game.size() == 1);
        assertTrue(t.server.accounts.containsKey("dee@example.com"));

        HWLoginActivity again = host(false);
        // Back on the login page reports code 2 and leaves no user signed in.
        again.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(2, (int) t.game.get(1));
        assertFalse(AgreementHolder.isLoggedIn());

        // With the server stopped, opening the login page fails to initialise and reports code 3.
        t.server.stop();
        open(false);
        await(() -> t.game.size() == 3);
        assertEquals(3, (int) t.game.get(2));
    }

    @Test
    public void pageLayoutFollowsTheLoginTypesOrientationAndSettingsAndFlagsTheLastLogin() throws Exception {
        t = new LoginTestHost("1", "6", "8");
        // The last open type "6" puts the last-login flag on the Facebook button in portrait.
        LastLoginManager.getLastLoginInfo().setLastOpenType("6");
        HWLoginActivity portrait = host(false);
        int[] shown = {R.id.ll_guest_and_fb, R.id.interval_tv, R.id.ll_google_login, R.id.flag_last_login_fb};
        int[] hidden = {R.id.bottom_login_guest, R.id.bottom_login_facebook, R.id.bottom_login_naver, R.id.email_password_layout};
        for (int id : shown) {
            assertEquals(View.VISIBLE, portrait.findViewById(id).getVisibility());
        }
        for (int id : hidden) {
            assertEquals(View.GONE, portrait.findViewById(id).getVisibility());
        }

        // Landscape with init data listing "13" and "6" shows the email fields and the side
        // Facebook button, and the flag is gone since the last type is now "13".
        RuntimeEnvironment.setQualifiers("+land");
        t.server.setInitData(new JSONObject("{loginTypes: ['13', '6']}"));
        LastLoginManager.getLastLoginInfo().setLastOpenType("13");
        HWLoginActivity landscape = host(false);
        for (int id : new int[]{R.id.ll_guest_and_fb, R.id.ll_fb_login_new, R.id.email_password_layout}) {
            assertEquals(View.VISIBLE, landscape.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.bottom_login_facebook, R.id.ll_guest_login_new, R.id.tv_title, R.id.flag_last_login_fb}) {
            assertEquals(View.GONE, landscape.findViewById(id).getVisibility());
        }

        // DisableLandscape puts back the plain bottom row even in landscape.
        setting("DisableLandscape", "true");
        HWLoginActivity plain = host(false);
        assertEquals(View.VISIBLE, plain.findViewById(R.id.bottom_login_facebook).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.ll_guest_and_fb).getVisibility());
    }

    @Test
    public void theConfiguredPageShowsTheEmailPageOverTheFullPageAndBackWalksOut() throws Exception {
        t = new LoginTestHost("6", "13");
        setting("UseConfiguredPage", "true");
        setting("NoAutoLogin", "true");
        AgreementStore.setAgreed(RuntimeEnvironment.getApplication(), true);
        t.server.addAccount("eve@example.com", "secret5", "13").binds.put("13", "eve@example.com");
        HWLoginActivity host = host(false);
        // With UseConfiguredPage the page is a controller whose child fragment in qg_main_content
        // holds the email login.
        ConfiguredPageController page = (ConfiguredPageController) page(host);
        await(() -> page.getChildFragmentManager().findFragmentById(R.id.qg_main_content) instanceof LoginFragment);
        type(host, R.id.et_email, "eve@example.com");
        type(host, R.id.et_password, "secret5");
        host.findViewById(R.id.btn_login).performClick();
        await(() -> t.game.size() == 1);

        HWLoginActivity again = host(false);
        ConfiguredPageController controller = (ConfiguredPageController) page(again);
        await(() -> controller.getChildFragmentManager().findFragmentById(R.id.qg_main_content) instanceof LoginFragment);
        // The first back returns inside the controller to LoginFragment3 with no report; the
        // second leaves and reports code 2.
        again.getOnBackPressedDispatcher().onBackPressed();
        await(() -> controller.getChildFragmentManager().findFragmentById(R.id.qg_main_content) instanceof LoginFragment3);
        assertEquals(1, t.game.size());
        again.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(2, (int) t.game.get(1));
    }

    @Test
    public void appleAndLineActivitiesLogInByTokenElseByTheirProviderAndReportCancelOrFailure() throws Exception {
        t = new LoginTestHost("11", "16");
        SignInService.of("apple").willSignIn("a1", "Ada");
        // The Apple activity signs in through its provider when no token is saved, storing user
        // "16_a1".
        Robolectric.buildActivity(AppleLoginActivity.class).setup();
        await(() -> t.game.size() == 1);
        assertEquals("16_a1", AgreementHolder.getUserData().getUsername());

        SignInService.of("line").willFail("not asked");
        // A token saved by the Apple login is expected to log in here, so code 1 is reported
        // although the Line provider is set to fail.
        Robolectric.buildActivity(Login11Activity.class).setup();
        await(() -> t.game.size() == 2);
        assertEquals(1, (int) t.game.get(1));

        // With a token the server refuses and a cancelled provider, the Line activity finishes and
        // opens the full login page, with no report.
        LastLoginManager.getLastLoginInfo().setLastAuthToken("stale");
        SignInService.of("line").willCancel();
        Login11Activity line = Robolectric.buildActivity(Login11Activity.class).setup().get();
        await(line::isFinishing);
        assertEquals(HWLoginActivity.class.getName(), shadowOf(line).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, t.game.size());

        // NoLoginView reports a cancel as code 2 and a failure as code 3 to the game instead of
        // opening the login page.
        setting("NoLoginView", "true");
        SignInService.of("apple").willCancel();
        Robolectric.buildActivity(AppleLoginActivity.class).setup();
        await(() -> t.game.size() == 3);
        SignInService.of("line").willFail("line refused");
        Robolectric.buildActivity(Login11Activity.class).setup();
        await(() -> t.game.size() == 4);
        assertEquals(2, (int) t.game.get(2));
        assertEquals(3, (int) t.game.get(3));
    }
}
