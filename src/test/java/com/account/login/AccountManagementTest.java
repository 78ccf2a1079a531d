/*
 * Drives AccountBinder's bind, unbind and check jobs, and the email, password and delete-account
 * pages, against an AccountServer. Each test checks the codes handed to the listener and the state
 * left on the server and in AgreementHolder. Pages are built from the intents that the game or a
 * page started. The listener's codes are collected in a list and awaited by count, and sign-in
 * providers are scripted through SignInService before each job.
 */
package com.account.login;

import static com.account.login.LoginTestHost.await;
import static com.account.login.LoginTestHost.toast;
import static com.account.login.LoginTestHost.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.torrora.android.sdk.R;
import com.torrora.android.sdk.SDKImpl;
import com.torrora.android.sdk.http.bean.InitData;
import com.torrora.android.sdk.http.bean.UserData;
import com.torrora.android.sdk.login.HWLoginActivity;
import com.torrora.android.sdk.user.activity.ChangePwdActivity;
import com.torrora.android.sdk.user.activity.EmailBindChangeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;
import signin.SignInService;

/** The account jobs from AccountBinder and the account pages, against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementTest {
    private LoginTestHost t;
    /**
     * Every page built by open, so that tearDown or a test can destroy them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Each listener report in arrival order; result reads them by position.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * A bare activity that starts the jobs' pages, whose intents open reads back.
     */
    private Activity game;

    private void start(String... loginTypes) throws Exception {
        t = new LoginTestHost(loginTypes);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // Pages are destroyed first. Then the init data, which tests change, is put back to an
        // empty InitData.
        closeAll();
        AgreementHolder.setInitData(new InitData());
        t.stop();
    }

    /** Signs the server account in as a login would (made if new, with these binds: type, id, ...). */
    private AccountServer.Account signIn(String name, String... binds) throws Exception {
        // An account made by an earlier call is reused, so a second signIn adds binds to it and
        // logs it in again.
        AccountServer.Account account = t.server.accounts.get(name);
        if (account == null) {
            account = t.server.addAccount(name, "secret1", "13");
        }
        for (int i = 0; i < binds.length; i += 2) {
            account.binds.put(binds[i], binds[i + 1]);
        }
        // The binds are put before this call, so the login answer sees them.
        JSONObject answer = t.server.loggedIn(account);
        // The answer's user object and token go into AgreementHolder, which makes this account the
        // logged-in one.
        AgreementHolder.setUser(new Gson().fromJson(answer.getJSONObject("user").toString(), UserData.class), answer.getString("token"));
        return account;
    }

    /** Builds the activity the caller started last, as Android would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Activity caller) throws Exception {
        // Reads the latest started intent and builds its class with that intent; setup carries the
        // page through create, start and resume.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Kept so that closeAll or tearDown destroys it.
        opened.add(controller);
        return (T) controller.get();
    }

    private void closeAll() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        opened.clear();
    }

    /** Plays the sign-in activity the page started for a result, and hands the result back. */
    private static void playSignIn(Activity page) throws Exception {
        // Takes the intent the page started for a result and runs it as its own activity.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        Activity signIn = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                .asSubclass(Activity.class), started.intent).setup().get();
        // Waits until the sign-in screen has finished, so that its result code and intent are set.
        await(signIn::isFinishing);
        // Delivers them to the page with the original request, as Android's onActivityResult
        // would.
        shadowOf(page).receiveResult(started.intent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
    }

    private int result(int count) {
        // Waits for the count-th report, then insists on exactly that many, so an extra report
        // fails the test. result(3) returns the third code.
        await(() -> codes.size() >= count);
        assertEquals(count, codes.size());
        return codes.get(count - 1);
    }

    private void bind(String openType, boolean showToast) throws Exception {
        // Each outcome the binder reports is appended to codes.
        AccountBinder.INSTANCE.bindThirdAccount(game, openType, showToast, (code, msg) -> codes.add(code));
    }

    private static AlertDialog alert() {
        // Waits until an alert is showing, since it may appear only after a server answer.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void bindThirdAccountReportsEachOutcomeAndAnAccountBoundElsewhereIsRefused() throws Exception {
        // The checks below use "6" as Facebook, "13" as email and "33" as Epic.
        start("6", "13", "33");
        bind("6", false);
        // Builds the page the binder started, so the job can run and report.
        open(game);
        // No one is logged in yet, so the bind reports -2.
        assertEquals(-2, result(1));
        AccountServer.Account ann = signIn("ann@example.com");
        bind("99", false);
        open(game);
        // Open type 99 is answered -3.
        assertEquals(-3, result(2));
        SignInService facebook = SignInService.of("facebook");
        // A cancelled Facebook sign-in reports -1, a failed one -4, and a completed one 1 with the
        // bind saved.
        facebook.willCancel();
        bind("6", false);
        open(game);
        assertEquals(-1, result(3));
        facebook.willFail("facebook is down");
        bind("6", false);
        open(game);
        assertEquals(-4, result(4));
        facebook.willSignIn("fb1", "Ann");
        bind("6", true);
        open(game);
        assertEquals(1, result(5));
        // The server account now holds the Facebook id, and the local bind info says so.
        assertEquals("fb1", ann.binds.get("6"));
        assertTrue(AgreementHolder.getUserBindInfo().isBindFacebook());

        // The same Facebook account for another user: the server refuses, shown before it is reported.
        AccountServer.Account bob = signIn("bob@example.com");
        bind("6", true);
        open(game);
        AlertDialog refused = alert();
        // The refusal is shown first: the count is still five until the alert is dismissed.
        assertEquals(5, codes.size());
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server's refusal code reaches the listener only after the button is clicked.
        assertEquals(40060, result(6));
        assertFalse(bob.binds.containsKey("6"));

        // Epic answers through its activity result, handed on to the bind as an AccountEvent.
        closeAll();
        SignInService.of("epic").willSignIn("ep1", "Bob");
        bind("33", false);
        // The bind page starts EpicLoginAct for a result, and playSignIn runs it and hands its uid
        // "ep1" back to the page.
        playSignIn(open(game));
        assertEquals(1, result(7));
        assertEquals("ep1", bob.binds.get("33"));
    }

    @Test
    public void emailBindAnswersAtOnceWhenBoundElseBindsOnTheEmailPageWithTheMailedCode() throws Exception {
        start("1", "13");
        signIn("ann@example.com", "13", "ann@example.com");
        bind("13", true);
        // An email that is already bound answers 0 at once, with no page started.
        assertEquals(0, result(1));
        assertNull(shadowOf(game).getNextStartedActivity());

        // guest_1 has no email bind, so the same call opens the email page.
        AccountServer.Account guest = signIn("guest_1", "1", "device1");
        bind("13", true);
        Activity page = open(game);
        type(page, R.id.et_email, "gus@example.com");
        page.findViewById(R.id.btn_send_code).performClick();
        // The server records the code under type 2, and the countdown disables the send button.
        await(() -> t.server.mailedCode("gus@example.com", 2) != null && !page.findViewById(R.id.btn_send_code).isEnabled());
        String code = t.server.mailedCode("gus@example.com", 2);
        page.findViewById(R.id.btn_submit).performClick();
        // Submitting with no password stops at the password check, so its error is the toast.
        assertEquals(page.getString(R.string.gs_common_error_password_invalid), toast());
        type(page, R.id.et_password, "secret9");
        type(page, R.id.et_code, code);
        page.findViewById(R.id.btn_submit).performClick();
        // With the password and the mailed code, the bind succeeds and reports 1.
        assertEquals(1, result(2));
        assertEquals("gus@example.com", guest.binds.get("13"));
        // The password typed on the page becomes the account's password.
        assertEquals("secret9", guest.password);
        assertTrue(AgreementHolder.getUserBindInfo().isBindEmail());
    }

    @Test
    public void unbindConfirmsWhenAskedThenUnbindsAndSignsTheProviderOut() throws Exception {
        start("6", "13");
        AccountServer.Account ann = signIn("ann@example.com", "13", "ann@example.com", "6", "fb1");
        AccountBinder.INSTANCE.unbindThirdAccount(game, "13", true, (code, msg) -> codes.add(code));
        // Unbinding the email reports -3 and starts no page.
        assertEquals(-3, result(1));
        assertNull(shadowOf(game).getNextStartedActivity());

        SignInService.of("facebook").willSignIn("fb1", "Ann");
        // A live Facebook session is set up, so the sign-out after unbinding can be checked.
        new FacebookLoginHelper().login(game, null);
        await(() -> SignInService.of("facebook").getCurrentAccount() != null);
        AccountBinder.INSTANCE.unbindThirdAccount(game, "6", true, (code, msg) -> codes.add(code));
        open(game);
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Declining the confirm alert reports -1.
        assertEquals(-1, result(2));
        AccountBinder.INSTANCE.unbindThirdAccount(game, "6", true, (code, msg) -> codes.add(code));
        open(game);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming unbinds on the server and locally, and signs Facebook out.
        assertEquals(1, result(3));
        assertFalse(ann.binds.containsKey("6"));
        assertFalse(AgreementHolder.getUserBindInfo().isBindFacebook());
        assertNull(SignInService.of("facebook").getCurrentAccount());

        // The server's refusal (the account's only sign-in) reaches the listener with its code.
        signIn("6_fb2", "6", "fb2");
        // With confirm off, no alert is clicked, and the server's refusal code reaches the
        // listener.
        AccountBinder.INSTANCE.unbindThirdAccount(game, "6", false, (code, msg) -> codes.add(code));
        open(game);
        assertEquals(40062, result(4));
    }

    @Test
    public void checkThirdBindReportsBoundUnboundCancelAndErrorAndBindOrCheckStatusPicksTheFlow() throws Exception {
        start("6", "13");
        // ann holds fb1 on the server before any check runs.
        t.server.addAccount("ann@example.com", "secret1", "13").binds.put("6", "fb1");
        SignInService facebook = SignInService.of("facebook");
        String[][] plays = {{"fb1", "Ann"}, {"fb2", "Bo"}, null, {null, "down"}};
        // fb1 is bound, so the check gives 1, and fb2 is not, so it gives 0. A cancel gives -1 and
        // a failure -2, unlike bind's -4.
        int[] expected = {1, 0, -1, -2};
        for (int i = 0; i < plays.length; i++) {
            if (plays[i] == null) {
                facebook.willCancel();
            } else if (plays[i][0] == null) {
                facebook.willFail(plays[i][1]);
            } else {
                facebook.willSignIn(plays[i][0], plays[i][1]);
            }
            // Each check opens a page that runs the scripted sign-in.
            AccountBinder.INSTANCE.checkThirdBind(game, "6", (code, msg) -> codes.add(code));
            open(game);
            assertEquals(expected[i], result(i + 1));
        }

        signIn("bob@example.com", "6", "fb3");
        // bindOrCheckStatus takes no activity, so its pages start from the SDK's current activity,
        // here the game.
        SDKImpl.getInstance().setCurrentActivity(game);
        String[] types = {"6", "8", "13", "1"};
        // A bound Facebook goes to the unbind page, an unbound type 8 to the bind page and a
        // missing email to the email page, while type 1 starts nothing.
        String[] pages = {"ThirdUnBindActivity", "ThirdBindActivity", "BindEmailActivity", null};
        for (int i = 0; i < types.length; i++) {
            AccountBinder.INSTANCE.bindOrCheckStatus(types[i]);
            Intent started = shadowOf(game).getNextStartedActivity();
            // The greedy pattern strips everything up to the last dot, leaving the simple class
            // name.
            assertEquals(pages[i], started == null ? null : started.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
        // With an email bound, type 13 opens the change page instead.
        signIn("bob@example.com", "13", "bob@example.com");
        AccountBinder.INSTANCE.bindOrCheckStatus("13");
        assertEquals(EmailBindChangeActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emailChangeChecksTheOldEmailsCodeThenBindsTheNewOneAndFinishesWithOk() throws Exception {
        start("13");
        AccountServer.Account ann = signIn("ann@example.com", "13", "ann@example.com");
        EmailBindChangeActivity.Launcher.start(game);
        EmailBindChangeActivity page = open(game);
        // The first step shows the bound email.
        assertEquals("ann@example.com", ((TextView) page.findViewById(R.id.tv_old_phone)).getText().toString());
        page.findViewById(R.id.btn_send_code).performClick();
        // The old email's code is mailed under type 3.
        await(() -> t.server.mailedCode("ann@example.com", 3) != null && !page.findViewById(R.id.btn_send_code).isEnabled());
        String code = t.server.mailedCode("ann@example.com", 3);
        // Whichever of the two codes differs from the mailed one is typed, so this submit is
        // always wrong.
        type(page, R.id.et_code, code.equals("111111") ? "222222" : "111111");
        page.findViewById(R.id.btn_submit).performClick();
        await(() -> "wrong verification code".equals(toast()));
        type(page, R.id.et_code, code);
        page.findViewById(R.id.btn_submit).performClick();
        // The email field showing marks the second step, after the old code is accepted.
        await(() -> page.findViewById(R.id.et_email) != null);

        type(page, R.id.et_email, "ann2@example.com");
        page.findViewById(R.id.btn_send_code).performClick();
        // The new email gets a type 2 code, as in a fresh bind.
        await(() -> t.server.mailedCode("ann2@example.com", 2) != null);
        type(page, R.id.et_code, t.server.mailedCode("ann2@example.com", 2));
        page.findViewById(R.id.btn_submit).performClick();
        await(page::isFinishing);
        // The page closes with RESULT_OK, and both the server and the local bind info hold the new
        // email.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("ann2@example.com", ann.binds.get("13"));
        assertEquals("ann2@example.com", AgreementHolder.getUserBindInfo().getEmailAccountName());
        // Back on the first step closes the page.
        EmailBindChangeActivity.Launcher.start(game);
        EmailBindChangeActivity again = open(game);
        again.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(again.isFinishing());
    }

    @Test
    public void changePasswordRefusesLocallyThenChangesEndsOtherSessionsAndLogsOutAfterTheTip() throws Exception {
        start("13");
        AccountServer.Account ann = signIn("ann@example.com", "13", "ann@example.com");
        // A second token for the same account, used to check that the change ends other sessions.
        String otherSession = t.server.newToken(ann);
        ChangePwdActivity.Launcher.start(game);
        ChangePwdActivity page = open(game);
        // The tries are the same old and new password, an invalid new one, then a wrong old one.
        // The first two are refused on the page and the last by the server.
        String[][] tries = {{"secret1", "secret1"}, {"secret1", "12"}, {"wrong12", "secret2"}};
        String[] toasts = {page.getString(R.string.hw_changePassword_can_not_equal),
                page.getString(R.string.gs_common_error_password_invalid), "wrong password"};
        for (int i = 0; i < tries.length; i++) {
            type(page, R.id.et_old_pw, tries[i][0]);
            type(page, R.id.et_new_pw, tries[i][1]);
            page.findViewById(R.id.bt_submit).performClick();
            String want = toasts[i];
            // Each try waits for its own toast before the next one.
            await(() -> want.equals(toast()));
        }
        // None of the three tries changed the password.
        assertEquals("secret1", ann.password);

        // Only the old field is retyped, because the new field still holds "secret2" from the last
        // try.
        type(page, R.id.et_old_pw, "secret1");
        page.findViewById(R.id.bt_submit).performClick();
        await(() -> page.getSupportFragmentManager().findFragmentByTag("GSTipDialog") != null);
        assertEquals("secret2", ann.password);
        // The other session's token is gone, yet this session stays logged in until the tip is
        // confirmed.
        assertFalse(t.server.tokens.containsKey(otherSession));
        assertTrue(AgreementHolder.isLoggedIn());
        DialogFragment tip = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("GSTipDialog");
        ((AlertDialog) tip.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(page::isFinishing);
        assertFalse(AgreementHolder.isLoggedIn());
        // Confirming the tip logs out, clears the saved token to "" and opens the login page.
        assertEquals("", LastLoginManager.getLastLoginInfo().getLastAuthToken());
        assertEquals(HWLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAccountNeedsTheConfirmTextAndItsFailuresToastOrAlertAndTheDialogAsksAgainWithATrashTime() throws Exception {
        start("13");
        AccountServer.Account ann = signIn("ann@example.com");
        // Counts the fragment's finish callbacks, one per click that got an answer.
        int[] finished = {0};
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new TrashAccountFragment(() -> finished[0]++)).commitNow();
        View yes = host.findViewById(R.id.hw_btn_destroy_account_yes);
        // Yes stays disabled until the input equals the confirm text, which "Delete" does not.
        assertFalse(yes.isEnabled());
        type(host, R.id.et_input, "Delete");
        assertFalse(yes.isEnabled());
        type(host, R.id.et_input, host.getString(R.string.hw_account_trash_content_confirm_input));
        assertTrue(yes.isEnabled());
        yes.performClick();
        await(() -> finished[0] == 1);
        // With no trash time, the account is deleted at once with the success toast, and the user
        // is logged out.
        assertEquals(host.getString(R.string.hw_account_trash_success_content_1), toast());
        assertFalse(t.server.accounts.containsKey(ann.username));
        assertFalse(AgreementHolder.isLoggedIn());

        // A trash time of 7 turns deletion into a schedule, so bob gets a deleteAt time.
        t.server.setInitData(new JSONObject("{productConfig: {trashTime: 7}}"));
        AccountServer.Account bob = signIn("bob@example.com");
        // The input still holds the confirm text, so yes stays enabled without retyping.
        yes.performClick();
        await(() -> finished[0] == 2);
        assertTrue(bob.deleteAt > 0);
        signIn("bob@example.com");
        yes.performClick();
        await(() -> finished[0] == 3);
        // Asking again for a scheduled account brings the server's message as an alert.
        assertEquals("the account is already scheduled for deletion", shadowOf(alert()).getMessage().toString());
        AgreementHolder.clear();
        yes.performClick();
        await(() -> finished[0] == 4);
        // With no login, the failure is a toast instead.
        assertEquals("not logged in", toast());

        // The first dialog confirms at once without a trash time, else asks again with the days.
        int[] answers = {0, 0};
        TrashAccountDialog.DestroyAccountListener listener = new TrashAccountDialog.DestroyAccountListener() {
            public void onCancel() {
                answers[1]++;
            }

            public void onConfirm() {
                answers[0]++;
            }
        };
        // A trash time of 0 confirms on the first yes, while 3 opens a second dialog.
        for (int days : new int[]{0, 3}) {
            AgreementHolder.setInitData(new Gson().fromJson("{productConfig: {trashTime: " + days + "}}", InitData.class));
            TrashAccountDialog dialog = new TrashAccountDialog(listener);
            // Distinct tags keep the two dialogs apart in the fragment manager.
            dialog.show(host.getSupportFragmentManager(), "trash" + days);
            host.getSupportFragmentManager().executePendingTransactions();
            dialog.requireView().findViewById(R.id.hw_btn_destroy_account_yes).performClick();
        }
        assertEquals(1, answers[0]);
        Dialog again = ShadowDialog.getLatestDialog();
        // The second dialog names the 3 days.
        assertTrue(((TextView) again.findViewById(R.id.tv_content)).getText().toString().contains("3 days"));
        again.findViewById(R.id.hw_btn_destroy_account_yes).performClick();
        assertEquals(2, answers[0]);
        // Its yes confirms, and cancel was never called.
        assertEquals(0, answers[1]);
    }
}
