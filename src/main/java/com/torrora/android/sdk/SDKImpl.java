/*
 * Every part of the SDK reaches shared state through the single INSTANCE. setContext must run
 * before anything reads settings, because SdkConfig and InitSetting pass the stored context to
 * ConfigReader on each call. The current activity is whatever BaseActivity last set, and it is
 * held weakly. onChangePasswordFinished chains logout and then HWLoginActivity, whose ending
 * reaches the game through loginFinishNotifyGame.
 */
package com.torrora.android.sdk;

import android.app.Activity;
import android.content.Context;

import com.account.login.AgreementHolder;
import com.account.login.ConfigReader;
import com.account.login.HeartBeatHelper;
import com.account.login.LastLoginManager;
import com.torrora.android.sdk.login.HWLoginActivity;
import com.torrora.android.sdk.model.QGUserHolder;
import com.torrora.android.sdk.user.activity.EmailBindChangeActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

/**
 * The SDK's entry: the application context (set by CoreManager.init), the activity in front
 * (set by BaseActivity), the settings the login pages read, and the login result handed to the
 * game as a QGUserHolder event on EventBus's default bus.
 */
public final class SDKImpl {
    private static final SDKImpl INSTANCE = new SDKImpl();

    private Context context;
    /**
     * Weak so a destroyed screen can be collected; it starts empty, so getCurrentActivity returns
     * null until the first BaseActivity is created.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private SDKImpl() {
    }

    public static SDKImpl getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Only the application context is kept, so this singleton holds no activity; a null
        // argument throws here.
        this.context = context.getApplicationContext();
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public SdkConfig getSdkConfig() {
        // A new inner wrapper on each call that holds no values of its own: each of its methods
        // asks ConfigReader afresh, using the outer context.
        return new SdkConfig();
    }

    public InitSetting getInitSetting() {
        return new InitSetting();
    }

    /**
     * Hands the login result to the game, which subscribes to QGUserHolder events.
     */
    public void loginFinishNotifyGame(QGUserHolder userHolder) {
        // Delivered to each subscriber registered for QGUserHolder on the default bus at this
        // moment; a plain post is not kept for a subscriber that registers later.
        EventBus.getDefault().post(userHolder);
    }

    /**
     * Opens an account page over the current activity: 1 is the change of the bound email
     * (AccountBinder.startBindFlow for an email already bound).
     */
    public void openAccountPage(int page) {
        Activity activity = getCurrentActivity();
        // Any other page number, or no activity in front, does nothing.
        if (page == 1 && activity != null) {
            EmailBindChangeActivity.Launcher.start(activity);
        }
    }

    /**
     * Ends the player's session on this device, as after the account's deletion: the user and
     * token are forgotten, the saved token too (so the next start offers no login into the old
     * session), and the heartbeat stops. The game opens the login when it wants a player again.
     */
    public void logout(Activity activity) {
        AgreementHolder.clear();
        LastLoginManager.clearLastLogin();
        HeartBeatHelper.INSTANCE.stop();
    }

    /**
     * After a password change the server has ended the account's other sessions, and this one
     * ends too (logout); the player logs in again with the new password on the login host, which
     * tells the game how that login ends.
     */
    public void onChangePasswordFinished(Activity activity) {
        logout(activity);
        // logout runs first, so the saved token is gone and the login host, opened without the
        // switch flag, shows its login page instead of offering the old session.
        HWLoginActivity.start(activity, false);
    }

    /**
     * What the login pages show, from the settings.
     */
    public final class SdkConfig {
        public boolean showServicesAndPrivacyPolicy() {
            return ConfigReader.getBoolean(context, "ShowServicesAndPrivacyPolicy");
        }

        public boolean showLoginServicesAndPrivacyPolicy() {
            return ConfigReader.getBoolean(context, "ShowLoginServicesAndPrivacyPolicy");
        }

        public boolean showFacebookLargeBtn() {
            return ConfigReader.getBoolean(context, "FacebookLargeBtn");
        }
    }

    /**
     * How the game starts the login, from the settings.
     */
    public final class InitSetting {
        /** the game shows no login page: a failed or cancelled sign-in goes back to the game */
        public boolean isNoLoginView() {
            return ConfigReader.getBoolean(context, "NoLoginView");
        }

        public boolean noAutoLogin() {
            return ConfigReader.getBoolean(context, "NoAutoLogin");
        }
    }
}
