/*
 * Singleton default for SdkLifecycleCallbacks that picks which login page to build and opens
 * third-party bind or unbind screens. Most lifecycle hooks only null-check their argument. The
 * started, resumed, state-changed and stopped hooks hand off to the interface's DefaultImpls
 * bodies.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Intent;

import com.torrora.android.sdk.base.BaseActivity;
import com.torrora.android.sdk.user.activity.ThirdBindActivity;
import com.torrora.android.sdk.user.activity.ThirdUnBindActivity;

import java.util.Map;

public final class DefaultSdkHandler implements SdkLifecycleCallbacks {

    /**
     * Only shared instance; the constructor is private.
     */
    public static final DefaultSdkHandler INSTANCE = new DefaultSdkHandler();

    @Override
    public void onBaseActivityCreated(BaseActivity activity) {
        // Throws if activity is null and otherwise does nothing, as the paused, params and
        // activity-result hooks also do.
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    private DefaultSdkHandler() {
    }

    @Override
    public BaseLoginFragment createConfiguredLoginPage() {
        // useConfiguredPage is read from AppConfig on each call; when it is false, this returns
        // the same LoginFragment3 page as the fallback method.
        return AppConfig.getInstance().useConfiguredPage ? new ConfiguredPageController() : new LoginFragment3();
    }

    @Override
    public BaseLoginFragment createFallbackLoginPage() {
        return new LoginFragment3();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Runs the interface's default body, passing this handler as the receiver.
        SdkLifecycleCallbacks.DefaultImpls.onActivityStarted(this, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SdkLifecycleCallbacks.DefaultImpls.onActivityResumed(this, activity);
    }

    @Override
    public void onActivityStateChanged(Activity activity, boolean enabled, String message) {
        SdkLifecycleCallbacks.DefaultImpls.onActivityStateChanged(this, activity, enabled, message);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SdkLifecycleCallbacks.DefaultImpls.onActivityStopped(this, activity);
    }

    @Override
    public void onParamsReceived(Map params) {
        Intrinsics.checkNotNullParameter(params, "params");
    }

    /**
     * One provider's bind flow from AccountBinder.startBindFlow: a bound account opens its unbind
     * (asking first), an unbound one its bind; the page reports to the listener last registered.
     */
    public void launchThirdBind(Activity activity, boolean isBind, String openType) {
        if (isBind) {
            // A bound account (isBind true) goes to the unbind screen; both launchers get the same
            // openType and a third argument of true.
            ThirdUnBindActivity.Launcher.start(activity, openType, true);
        } else {
            ThirdBindActivity.Launcher.start(activity, openType, true);
        }
    }

    @Override
    public void onBaseActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
