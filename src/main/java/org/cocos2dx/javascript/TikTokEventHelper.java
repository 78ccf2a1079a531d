/*
 * Reports game account events to the TikTok Business SDK through static methods: setup,
 * registration, login, logout and purchase. init must succeed first, with a non-null context,
 * because it sets sInitialized and sApp, and every public reporting method returns early while
 * sInitialized is false. Registration is reported at most once per uid, using a string set kept in
 * SharedPreferences. onCompleteRegistration reports before the uid is known and sets
 * sRegistrationReported, so the following onLoginSuccess only records that uid. Every SDK call
 * sits inside a catch of Throwable, so failures are logged and never reach the caller.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.base.EventName;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * TikTok 应用事件上报：提供 init、登录、登出、完成注册、付费接口。
 */
public class TikTokEventHelper {

    private static final String TAG = "TikTokEvent";
    private static final String PREFS_NAME = "tiktok_event_helper";
    private static final String KEY_REGISTERED_UIDS = "registered_uids";
    private static final String TIKTOK_APP_ID = "YOUR_TIKTOK_APP_ID";
    private static final String APP_ID_PACKAGE = "com.example.game";
    private static final String TEST_EVENT_ACCESS_TOKEN = "";
    private static final boolean DEBUG_MODE = false;

    private static boolean sInitialized = false;
    private static Application sApp;
    /**
     * Set when the game reported a registration; the next login records its uid without reporting
     * the registration again.
     */
    private static boolean sRegistrationReported = false;

    /**
     * 是否已为该 uid 上报过完成注册；同一用户不重复上报。仅在与 sApp 配合时有效。
     */
    private static boolean hasSentRegistrationForUid(String uid) {
        if (sApp == null || uid == null || uid.isEmpty()) {
            return false;
        }
        SharedPreferences prefs = sApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key yields the empty default set, so an unknown uid reads as never registered.
        java.util.Set<String> set = prefs.getStringSet(KEY_REGISTERED_UIDS, new HashSet<>());
        return set != null && set.contains(uid);
    }
    /**
     * 初始化 TikTok 事件 SDK。
     * 重复调用会忽略；未调用前 register / login / logout / purchase 均不会上报。
     */
    public static void init(Context context) {
        Log.i(TAG, "[TikTok] 初始化被调用，context=" + (context != null) + "，是否已初始化=" + sInitialized);
        if (context == null) {
            Log.w(TAG, "[TikTok] 初始化跳过：context 为空");
            return;
        }
        if (sInitialized) {
            Log.i(TAG, "[TikTok] 初始化跳过：已经初始化过");
            return;
        }
        try {
            // If the application context is not an Application, the cast throws. The Throwable
            // handler below catches it, so init stays unfinished.
            Application app = (Application) context.getApplicationContext();
            TikTokBusinessSdk.TTConfig config = new TikTokBusinessSdk.TTConfig(app);
            config.setAppId(APP_ID_PACKAGE);
            config.setTTAppId(TIKTOK_APP_ID);
            TikTokBusinessSdk.initializeSdk(config);
            TikTokBusinessSdk.startTrack();
            TikTokBusinessSdk.registerEDPLifecycleCallback(app);
            // Both fields are set only after all four SDK calls return. Any throw leaves
            // sInitialized false and sApp null, so a later init call tries the whole setup again.
            sInitialized = true;
            sApp = app;
            Log.i(TAG, "[TikTok] SDK 初始化成功，TTAppId=" + TIKTOK_APP_ID);
        } catch (Throwable e) {
            Log.e(TAG, "[TikTok] SDK 初始化失败", e);
        }
    }

    /**
     * 记录某 uid 已上报过完成注册，之后同 uid 不再上报。
     */
    private static void markRegistrationSentForUid(String uid) {
        if (sApp == null || uid == null || uid.isEmpty()) {
            return;
        }
        Set<String> set = sApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getStringSet(KEY_REGISTERED_UIDS, new HashSet<>());
        if (set == null) {
            set = new HashSet<>();
        } else {
            // Android forbids changing the set returned by getStringSet, so the uid is added to a
            // copy.
            set = new HashSet<>(set);
        }
        set.add(uid);
        // apply writes asynchronously. A read made right after this call still sees the new set,
        // because it is served from the in-memory preferences.
        sApp.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putStringSet(KEY_REGISTERED_UIDS, set).apply();
    }

    /**
     * 完成注册：上报完成注册事件。
     */
    public static void onCompleteRegistration() {
        Log.i(TAG, "[TikTok] 完成注册回调被调用");
        if (!sInitialized) {
            Log.w(TAG, "[TikTok] 注册事件跳过：SDK 未初始化");
            return;
        }
        try {
            // The uid is not known yet; the next login records it.
            TikTokBusinessSdk.trackTTEvent(EventName.REGISTRATION);
            // Set only after the track call returns. A failed report therefore does not suppress
            // the registration report at the next login.
            sRegistrationReported = true;
            Log.i(TAG, "[TikTok] 事件已上报：完成注册");
        } catch (Throwable e) {
            Log.e(TAG, "[TikTok] 注册事件上报失败", e);
        }
    }

    /**
     * 登录成功：以 id 与 name 识别用户；该 uid 从未上报过完成注册时先上报一次完成注册，再上报登录。
     */
    public static void onLoginSuccess(String id, String name) {
        Log.i(TAG, "[TikTok] 登录成功回调被调用，uid=" + id);
        if (!sInitialized) {
            Log.w(TAG, "[TikTok] 登录事件跳过：SDK 未初始化");
            return;
        }
        try {
            // A null id becomes "". hasSentRegistrationForUid returns false for "" and
            // markRegistrationSentForUid does not store it. So with id=null, every login reports
            // REGISTRATION unless onCompleteRegistration ran just before.
            String externalId = id != null ? id : "";
            // The display name falls back to the id when it is null or empty. For example, id "42"
            // with name "" identifies as "42".
            TikTokBusinessSdk.identify(externalId, name != null && !name.isEmpty() ? name : externalId, null, null);
            // 该用户从未注册过则先上报完成注册，再上报本次登录
            boolean shouldReportRegistration = !hasSentRegistrationForUid(externalId);
            if (shouldReportRegistration) {
                // The game already sent REGISTRATION for this account, so only the uid is recorded
                // to block future reports.
                if (!sRegistrationReported) {
                    TikTokBusinessSdk.trackTTEvent(EventName.REGISTRATION);
                }
                markRegistrationSentForUid(externalId);
                Log.i(TAG, "[TikTok] 事件已上报：完成注册（首次该 uid）");
            }
            // Cleared on every login, even when the uid was already registered. One
            // onCompleteRegistration call therefore affects only the next login.
            sRegistrationReported = false;
            TikTokBusinessSdk.trackTTEvent(EventName.LOGIN);
            Log.i(TAG, "[TikTok] 事件已上报：登录，id=" + externalId + (shouldReportRegistration ? "（含注册）" : ""));
        } catch (Throwable e) {
            Log.e(TAG, "[TikTok] 登录事件上报失败", e);
        }
    }

    /**
     * 登出：清除当前用户。
     */
    public static void onLogout() {
        Log.i(TAG, "[TikTok] 登出回调被调用");
        if (!sInitialized) {
            Log.w(TAG, "[TikTok] 登出跳过：SDK 未初始化");
            return;
        }
        try {
            TikTokBusinessSdk.logout();
            Log.i(TAG, "[TikTok] 登出已执行");
        } catch (Throwable e) {
            Log.e(TAG, "[TikTok] 登出失败", e);
        }
    }

    /**
     * 付费成功：上报 "Purchase" 事件。
     *
     * @param amount      支付金额（如 0.99）
     * @param currency    货币代码（如 USD、CNY），传 null 默认 USD
     * @param orderId     订单号，可选，传 null 不传
     * @param contentId   商品 id，可选，传 null 不传
     * @param contentName 商品名称，可选，传 null 不传
     */
    public static void onPurchaseSuccess(double amount, String currency, String orderId, String contentId, String contentName) {
        Log.i(TAG, "[TikTok] 付费成功回调被调用，金额=" + amount + "，订单号=" + orderId);
        if (!sInitialized) {
            Log.w(TAG, "[TikTok] 付费事件跳过：SDK 未初始化");
            return;
        }
        try {
            JSONObject props = new JSONObject();
            props.put("value", amount);
            // Example: onPurchaseSuccess(0.99, null, "A1", null, "") yields
            // {"value":0.99,"currency":"USD","order_id":"A1"}. The empty content name is left out.
            props.put("currency", currency != null ? currency : "USD");
            if (orderId != null && !orderId.isEmpty()) {
                props.put("order_id", orderId);
            }
            if (contentId != null && !contentId.isEmpty()) {
                props.put("content_id", contentId);
            }
            if (contentName != null && !contentName.isEmpty()) {
                props.put("content_name", contentName);
            }
            // Sent as a custom event name string through trackEvent with properties, not through
            // trackTTEvent with an EventName constant as the other events are.
            TikTokBusinessSdk.trackEvent("Purchase", props);
            Log.i(TAG, "[TikTok] 事件已上报：付费，金额=" + amount + " 币种=" + props.optString("currency") + " 订单号=" + orderId);
        } catch (Throwable e) {
            Log.e(TAG, "[TikTok] 付费事件上报失败", e);
        }
    }

}
