/*
 * Exercises the SDK's tracking and login wrappers (KochavaTracker, SingularTracker,
 * SolarEngineWrapper, TikTokEventHelper, AnalyticsWrapper, AIHelpHelper, KakaoLoginHelper and
 * TapLoginManager) against library classes that keep what they receive in public fields. Keys come
 * from the metadata bundle that meta() fills. Most tests therefore call a wrapper's init once
 * without its key, to show it stays off, then add the key and call init again. Because the
 * wrappers and those records are process-wide, tests clear the lists they read before the calls
 * under check.
 */
package com.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.analytics.AnalyticsWrapper;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.measurement.V0_2;
import com.kakao.sdk.common.KakaoSdk;
import com.kochava.tracker.Tracker;
import com.kochava.tracker.events.Event;
import com.kochava.tracker.events.EventType;
import com.kochava.tracker.events.Events;
import com.kochava.tracker.log.LogLevel;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEOrderEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.singular.sdk.Singular;
import com.taptap.sdk.TapLoginHelper;
import com.tds.common.TapCommon;
import com.tiktok.TikTokBusinessSdk;
import com.torrora.android.sdk.SDKImpl;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.aihelp.init.AIHelpSupport;
import org.cocos2dx.javascript.TikTokEventHelper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The SDK's tracker wrappers are process-wide and start once, so each wrapper's whole life runs
 * in one test.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SDKImpl.getInstance().setContext(app);
    }

    /**
     * Puts a string into the bundle returned by testsupport.Sdk.metaData(); the wrappers' init
     * methods read their keys from it, as the before-and-after checks show.
     */
    private void meta(String key, String value) {
        testsupport.Sdk.metaData().putString(key, value);
    }

    /**
     * Holds one entry of each value type plus a null, in insertion order. Kochava keeps only the
     * String, Boolean and Double entries (s, b, d) and drops the Integer, Long, Float and null
     * ones.
     */
    private static Map<String, Object> mixedParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("s", "a");
        params.put("b", true);
        params.put("d", 1.5);
        params.put("i", 2);
        params.put("l", 3L);
        params.put("f", 4f);
        params.put("n", null);
        return params;
    }

    @Test
    public void kochavaSendsNothingBeforeInitWithAGuidThenEveryTrackKeepingOnlyStringBoolDouble() throws Exception {
        KochavaTracker kochava = KochavaTracker.INSTANCE;
        List<Event> sent = Events.getInstance().sent;
        sent.clear();
        // A call made before any init sends nothing, and this registration never shows up in sent
        // later either.
        kochava.trackRegistration("u1", "ann", "8");
        // Without kochava_app_guid in the metadata, init leaves the tracker unstarted and appGuid
        // null, so tracking still sends nothing.
        kochava.init(app);
        kochava.trackSimpleEvent("before");
        assertTrue(sent.isEmpty());
        assertNull(Tracker.getInstance().appGuid);

        meta("kochava_app_guid", "kg-1");
        // init accepts a wrapping context, yet the tracker receives app itself, as the assertSame
        // below shows.
        kochava.init(new ContextWrapper(app));
        assertEquals("kg-1", Tracker.getInstance().appGuid);
        assertSame(app, Tracker.getInstance().context);
        assertEquals(LogLevel.INFO, Tracker.getInstance().logLevel);

        // Of the eleven calls below only seven send an event: trackLogin sends none, and each call
        // with a null name is skipped. Together these calls set the identity links User ID and
        // Login.
        kochava.trackRegistration("u1", "ann", "8");
        kochava.trackLogin("u1", "ann", "8");
        kochava.trackPurchase("g1", "q1", "gem", "Gems", 0.99, "USD", new Purchase("{\"orderId\":\"o1\"}", "sig"));
        // A receipt that is not a Purchase still sends the purchase, but with receiptJson left
        // null.
        kochava.trackPurchase("g2", "q2", "gem", "Gems", 1.99, "EUR", "not a purchase");
        kochava.trackEvent(EventType.PURCHASE, "typed", mixedParams());
        kochava.trackSimpleEvent("simple");
        kochava.trackSimpleEvent(null);
        kochava.trackEventWithParams("withData", "{\"k\":1}");
        kochava.trackEventWithParams(null, "{}");
        kochava.trackCustomEvent("custom", mixedParams());
        kochava.trackCustomEvent(null, mixedParams());

        Map<String, String> links = new LinkedHashMap<>();
        links.put("User ID", "u1");
        links.put("Login", "ann");
        assertEquals(links, Tracker.getInstance().identityLinks);
        assertEquals(7, sent.size());
        assertEquals(EventType.REGISTRATION_COMPLETE, sent.get(0).type);
        assertEquals("register_success", sent.get(0).name);
        // Registration values hold only uid and userName; the third argument is not among them.
        assertEquals("{uid=u1, userName=ann}", sent.get(0).values.toString());
        Event paid = sent.get(1);
        assertEquals(Arrays.asList(EventType.PURCHASE, "Gems", 0.99, "USD", "{\"orderId\":\"o1\"}", "sig"),
                Arrays.asList(paid.type, paid.name, paid.price, paid.currency, paid.receiptJson, paid.receiptSignature));
        assertEquals(Arrays.asList("EUR", null), Arrays.asList(sent.get(2).currency, sent.get(2).receiptJson));
        Map<String, Object> kept = new LinkedHashMap<>();
        kept.put("s", "a");
        kept.put("b", true);
        kept.put("d", 1.5);
        assertEquals(Arrays.asList(EventType.PURCHASE, "typed", kept),
                Arrays.asList(sent.get(3).type, sent.get(3).name, sent.get(3).values));
        assertEquals("simple", sent.get(4).name);
        // trackEventWithParams sends its JSON text unparsed, under the single key data.
        assertEquals(Arrays.asList("withData", Collections.singletonMap("data", "{\"k\":1}")),
                Arrays.asList(sent.get(5).name, sent.get(5).values));
        // trackCustomEvent sends an event with no type.
        assertEquals(Arrays.asList(null, "custom", kept), Arrays.asList(sent.get(6).type, sent.get(6).name, sent.get(6).values));
    }

    @Test
    public void singularStartsOnlyWithKeyAndSecretAndEveryForwarderPassesItsArgumentsInOrder() throws Exception {
        // The launch intent carries a link with a passthrough query, and init hands this same
        // Intent to the config as openIntent.
        Intent opened = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.example/open?passthrough=p1"));
        Activity activity = Robolectric.buildActivity(Activity.class, opened).get();
        SingularTracker singular = SingularTracker.INSTANCE;
        meta("Singular_SDK_KEY", "key");
        // A key alone is not enough: with no secret, init leaves Singular.config null.
        singular.init(activity);
        assertNull(Singular.config);
        meta("Singular_SDK_SECRET", "secret");
        singular.init(activity);
        assertEquals(Arrays.asList("key", "secret"), Arrays.asList(Singular.config.apiKey, Singular.config.secret));
        assertSame(activity.getIntent(), Singular.config.openIntent);
        // The config's link handler is a SingularLinkListener.
        assertTrue(Singular.config.linkHandler instanceof SingularLinkListener);

        // Each forwarder appends one list to Singular.sent: the call kind, then its arguments
        // unchanged and in order. The varargs of trackEventWithArgs arrive as one nested list, and
        // all three revenue overloads share the kind revenue, as do the custom ones under
        // customRevenue.
        Singular.sent.clear();
        Object purchase = new Object();
        JSONObject json = new JSONObject("{\"k\":1}");
        singular.trackEvent("e");
        singular.trackEventWithArgs("ea", "k", 1);
        singular.trackEventJson("ej", json);
        singular.trackRevenue("USD", 1.0);
        singular.trackRevenueWithPurchase("USD", 2.0, purchase);
        singular.trackProductRevenue("USD", 3.0, "sku", "Gem", "cur", 3, 1.0);
        singular.trackCustomRevenue("cr", "EUR", 4.0);
        singular.trackCustomRevenueWithPurchase("crp", "EUR", 5.0, purchase);
        singular.trackCustomProductRevenue("cpr", "EUR", 6.0, "sku", "Gem", "cur", 2, 3.0);
        assertEquals(Arrays.asList(
                Arrays.asList("event", "e"),
                Arrays.asList("event", "ea", Arrays.asList("k", 1)),
                Arrays.asList("eventJSON", "ej", json),
                Arrays.asList("revenue", "USD", 1.0),
                Arrays.asList("revenue", "USD", 2.0, purchase),
                Arrays.asList("revenue", "USD", 3.0, "sku", "Gem", "cur", 3, 1.0),
                Arrays.asList("customRevenue", "cr", "EUR", 4.0),
                Arrays.asList("customRevenue", "crp", "EUR", 5.0, purchase),
                Arrays.asList("customRevenue", "cpr", "EUR", 6.0, "sku", "Gem", "cur", 2, 3.0)), Singular.sent);

        singular.limitDataSharing(true);
        singular.trackingOptIn();
        singular.setCustomUserId("uid-1");
        singular.setFCMDeviceToken("fcm");
        assertEquals(Arrays.asList(true, true, "uid-1", "fcm"),
                Arrays.asList(Singular.limitDataSharing, Singular.trackingOptIn, Singular.customUserId, Singular.fcmDeviceToken));
        singular.unsetCustomUserId();
        assertNull(Singular.customUserId);
        singular.stopAllTracking();
        assertTrue(Singular.trackingStopped);
        singular.resumeAllTracking();
        assertFalse(Singular.trackingStopped);
        // After b is removed by name, only a remains in the global properties.
        singular.setGlobalProperty("a", "1", false);
        singular.setGlobalProperty("b", "3", true);
        singular.unsetGlobalProperty("b");
        assertEquals(Collections.singletonMap("a", "1"), Singular.globalProperties);
        singular.clearGlobalProperties();
        assertTrue(Singular.globalProperties.isEmpty());
    }

    @Test
    public void singularShortLinkWithoutAHandlerIsAbsorbed() throws Exception {
        JSONObject params = new JSONObject("{\"ch\":\"x\"}");
        // With a null callback, both a valid URL and an unparsable one return without throwing,
        // and the test passes by not failing.
        SingularTracker.INSTANCE.createReferrerShortLink(params, "https://game.example/r", "Ann", "r1", null);
        SingularTracker.INSTANCE.createReferrerShortLink(params, "not a link", "Ann", "r1", null);
    }

    @Test
    public void solarEngineIsInertBeforeInitializeThenEveryWrapperCallReachesIt() throws Exception {
        SolarEngineWrapper solar = SolarEngineWrapper.INSTANCE;
        SolarEngineManager manager = SolarEngineManager.getInstance();
        // Before initialize, login is ignored and both id getters return empty strings, not null.
        solar.login("early");
        assertEquals(Arrays.asList("", ""), Arrays.asList(solar.getAccountId(), solar.getDistinctId()));
        assertEquals("", manager.getAccountID());

        meta("Solar_AppKey", "sk");
        // initialize reads Solar_AppKey and starts the manager with logging and debug mode off, no
        // fbAppId and an attribution listener attached.
        solar.initialize(app);
        assertEquals(Arrays.asList("sk", true, false, false, null), Arrays.asList(manager.appKey, manager.initialized,
                manager.config.logEnabled, manager.config.debugModel, manager.config.fbAppId));
        assertNotNull(manager.config.attributionListener);
        // This context's Resources answers only the string solar_fb_appId, with fb-1. Its two
        // overrides agree on one id, so a lookup by name resolves to that string.
        Context withFbAppId = new ContextWrapper(app) {
            final Resources res = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                    app.getResources().getConfiguration()) {
                @Override
                public int getIdentifier(String name, String type, String pkg) {
                    return "string".equals(type) && "solar_fb_appId".equals(name) ? 0x7f7f0001 : 0;
                }

                @Override
                public String getString(int id) {
                    return id == 0x7f7f0001 ? "fb-1" : "";
                }
            };

            @Override
            public Resources getResources() {
                return res;
            }
        };
        // A second initialize still updates the config, so fbAppId changes from null to fb-1.
        solar.initialize(withFbAppId);
        assertEquals("fb-1", manager.config.fbAppId);

        solar.login("acc");
        assertEquals("acc", solar.getAccountId());
        // After login, the distinct id is no longer empty.
        assertFalse(solar.getDistinctId().isEmpty());
        solar.setChannel("gp");
        assertEquals("gp", manager.channel);
        solar.userUpdate(new JSONObject("{\"vip\":2}"));
        assertEquals("{\"vip\":2}", manager.userProperties.toString());
        solar.setSuperProperty("k", "v");
        assertEquals(Collections.singletonMap("k", "v"), manager.superProperties);
        // Clearing a key that was never set leaves the existing super properties untouched.
        solar.clearSuperProperty("other");
        assertEquals(Collections.singletonMap("k", "v"), manager.superProperties);

        manager.tracked.clear();
        Map<String, Object> sandbox = new HashMap<>();
        sandbox.put("sandbox", Boolean.TRUE);
        // The sandbox flag becomes a boolean in customProperties: Boolean.TRUE gives true, while
        // the string true gives false. qk_order_no carries the second argument.
        solar.trackPayment("g1", "q1", "gem", "Gems", 0.99, "USD", null, sandbox);
        solar.trackPayment("g2", "q2", "gem", "Gems", 0.99, "USD", null, Collections.singletonMap("sandbox", "true"));
        // trackPaySuccess takes no order number, so its custom properties stay empty.
        solar.trackPaySuccess("g3", "gem", "Gems", 1.99, "EUR", null);
        // trackOrderCreate records the status "create success" and copies the order number, goods
        // id and goods name into its custom properties.
        solar.trackOrderCreate("g4", "q4", "gem", "Gems", 2.99, "JPY");
        solar.trackCustomEvent("ce", new JSONObject(), new JSONObject("{\"a\":1}"));
        // The timed start and finish pair adds one record, so the seven calls above leave six
        // entries in tracked.
        solar.startEvent("timed");
        solar.finishEvent("timed", new JSONObject("{\"t\":1}"));
        assertEquals(6, manager.tracked.size());
        SEPurchaseEventModel first = (SEPurchaseEventModel) manager.tracked.get(0);
        assertEquals(Arrays.asList("g1", 0.99, "USD", "gem", "Gems", 1, 1, "{\"qk_order_no\":\"q1\",\"sandbox\":true}"),
                Arrays.asList(first.orderId, first.payAmount, first.currencyType, first.productId, first.productName,
                        first.productNum, first.payStatus, first.customProperties.toString()));
        assertEquals("{\"qk_order_no\":\"q2\",\"sandbox\":false}",
                ((SEPurchaseEventModel) manager.tracked.get(1)).customProperties.toString());
        assertEquals("{}", ((SEPurchaseEventModel) manager.tracked.get(2)).customProperties.toString());
        SEOrderEventModel order = (SEOrderEventModel) manager.tracked.get(3);
        assertEquals(Arrays.asList("g4", 2.99, "JPY", "create success",
                "{\"qk_order_no\":\"q4\",\"goods_id\":\"gem\",\"goods_name\":\"Gems\"}"),
                Arrays.asList(order.orderId, order.payAmount, order.currencyType, order.status, order.customProperties.toString()));
        assertEquals("ce", ((SECustomEventModel) manager.tracked.get(4)).eventName);
        assertEquals("timed", ((SECustomEventModel) manager.tracked.get(5)).eventName);
        // logout resets the account id to an empty string.
        solar.logout();
        assertEquals("", solar.getAccountId());
    }

    @Test
    public void tiktokStartsOnceAndReportsRegistrationOnlyOnAUidsFirstLogin() throws Exception {
        // A login before init, and an init with a null application, report nothing.
        TikTokEventHelper.onLoginSuccess("u0", "x");
        TikTokEventHelper.init(null);
        assertTrue(TikTokBusinessSdk.events.isEmpty());
        // A repeated init keeps the first config object, so the SDK starts only once.
        TikTokEventHelper.init(app);
        TikTokBusinessSdk.TTConfig config = TikTokBusinessSdk.config;
        TikTokEventHelper.init(app);
        assertSame(config, TikTokBusinessSdk.config);
        assertSame(app, config.application);
        assertTrue(TikTokBusinessSdk.tracking);
        assertSame(app, TikTokBusinessSdk.lifecycleApp);

        // An empty user name falls back to the uid.
        TikTokEventHelper.onLoginSuccess("u1", "");
        assertEquals(Arrays.asList("u1", "u1"), Arrays.asList(TikTokBusinessSdk.externalId, TikTokBusinessSdk.externalUserName));
        TikTokEventHelper.onLoginSuccess("u1", "Ann");
        assertEquals("Ann", TikTokBusinessSdk.externalUserName);
        // Only u1's first login adds REGISTRATION before LOGIN. The second login adds LOGIN alone,
        // because the uid was saved to registered_uids in the tiktok_event_helper preferences.
        assertEquals(Arrays.asList(Arrays.asList("REGISTRATION", null), Arrays.asList("LOGIN", null),
                Arrays.asList("LOGIN", null)), TikTokBusinessSdk.events);
        assertTrue(app.getSharedPreferences("tiktok_event_helper", Context.MODE_PRIVATE)
                .getStringSet("registered_uids", null).contains("u1"));
        TikTokEventHelper.onLogout();
        assertNull(TikTokBusinessSdk.externalId);
        TikTokBusinessSdk.events.clear();
        // Between them, onCompleteRegistration and u2's first login add one REGISTRATION and one
        // LOGIN, so the registration is not reported twice.
        TikTokEventHelper.onCompleteRegistration();
        TikTokEventHelper.onLoginSuccess("u2", "Bo");
        assertEquals(Arrays.asList(Arrays.asList("REGISTRATION", null), Arrays.asList("LOGIN", null)), TikTokBusinessSdk.events);

        TikTokBusinessSdk.events.clear();
        // A null currency becomes USD and the empty fourth argument is left out of the params. The
        // second call, with a NaN value and null ids, sends nothing.
        TikTokEventHelper.onPurchaseSuccess(0.99, null, "o1", "", "Gems");
        TikTokEventHelper.onPurchaseSuccess(Double.NaN, "USD", null, null, null);
        assertEquals(1, TikTokBusinessSdk.events.size());
        assertEquals("Purchase", TikTokBusinessSdk.events.get(0).get(0));
        assertEquals("{\"value\":0.99,\"currency\":\"USD\",\"order_id\":\"o1\",\"content_name\":\"Gems\"}",
                TikTokBusinessSdk.events.get(0).get(1).toString());
    }

    @Test
    public void analyticsWrapperPassesEventsAndUserPropertiesWithTrueLast() {
        V0_2 delegate = new V0_2();
        // logEvent passes its three arguments through to the delegate as they are, while
        // setUserProperty appends a fourth argument, true.
        AnalyticsWrapper analytics = new AnalyticsWrapper(delegate);
        Bundle bundle = new Bundle();
        analytics.logEvent("level_up", "auto", bundle);
        analytics.setUserProperty("vip", "2", "app");
        assertEquals(Collections.singletonList(Arrays.asList("level_up", "auto", bundle)), delegate.events);
        assertEquals(Collections.singletonList(Arrays.asList("vip", "2", "app", true)), delegate.userProperties);
    }

    @Test
    public void aiHelpInitAnswersTheCallbackSetBeforeIt() {
        // Logs are cleared first, so the single DEBUG entry under GSAIHelpHelper can only come
        // from this init; the test observes init's callback through that entry.
        ShadowLog.clear();
        AIHelpHelper.INSTANCE.init(app, "key", "game.aihelp.example", "app-1");
        assertEquals(Arrays.asList("key", "game.aihelp.example", "app-1"),
                Arrays.asList(AIHelpSupport.appKey, AIHelpSupport.domain, AIHelpSupport.appId));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GSAIHelpHelper");
        assertEquals(1, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
    }

    @Test
    public void kakaoAndTapTapStartOnlyWithTheirKeys() {
        // the app's start (other tests) may have started them already
        KakaoSdk.INSTANCE.setAppKey(null);
        TapLoginHelper.clientId = null;
        TapCommon.config = null;
        // With no KAKAO_APPKEY in the metadata, init leaves the app key unset.
        KakaoLoginHelper.INSTANCE.init(app);
        assertNull(KakaoSdk.INSTANCE.getAppKey());
        meta("KAKAO_APPKEY", "kakao-key");
        KakaoLoginHelper.INSTANCE.init(app);
        assertEquals("kakao-key", KakaoSdk.INSTANCE.getAppKey());

        // TapTap needs its client id before the login helper is configured, with region IO, and
        // also a client token before TapCommon is configured. With both present, TapCommon gets
        // region type 1.
        TapLoginManager.init(app);
        assertNull(TapLoginHelper.clientId);
        meta("TapTap_Client_ID", "tap-id");
        TapLoginManager.init(app);
        assertEquals("tap-id", TapLoginHelper.clientId);
        assertEquals("IO", TapLoginHelper.config.regionType.name());
        assertNull(TapCommon.config);
        meta("TapTap_Client_Token", "tap-token");
        TapLoginManager.init(app);
        assertEquals(Arrays.asList("tap-id", "tap-token", 1), Arrays.asList(TapCommon.config.clientId,
                TapCommon.config.clientToken, TapCommon.config.regionType));
    }
}
