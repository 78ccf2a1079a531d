package com.torrora.android.sdk;

import android.app.Activity;
import android.content.Context;

import com.account.login.ConfigReader;
import com.torrora.android.sdk.model.QGUserHolder;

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
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private SDKImpl() {
    }

    public static SDKImpl getInstance() {
        return INSTANCE;
    }

    public static SDKImpl KG0() {
        return getInstance();
    }

    public Context getContext() {
        return context;
    }

    public Context KGI() {
        return getContext();
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity QKI() {
        return getCurrentActivity();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public SdkConfig getSdkConfig() {
        return new SdkConfig();
    }

    public InitSetting getInitSetting() {
        return new InitSetting();
    }

    /**
     * Hands the login result to the game, which subscribes to QGUserHolder events.
     */
    public void loginFinishNotifyGame(QGUserHolder userHolder) {
        EventBus.getDefault().post(userHolder);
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
