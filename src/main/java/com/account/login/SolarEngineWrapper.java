/*
 * Wraps the SolarEngine analytics SDK behind one singleton, so the rest of the app can call its
 * tracking and user-property methods whether or not that SDK is bundled. initialize, and the
 * preInit it calls, probe for the SDK class by reflection and store the outcome in the shared
 * static flag sdkAvailable. The forwarding methods check that flag before any SDK call and do
 * nothing, or return an empty string, when it is false. The app key and the log and debug switches
 * come from ConfigReader, and the order and payment methods build the SDK's order and purchase
 * models from plain order fields.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.Log;

import com.torrora.android.sdk.SDKImpl;
import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEBaseFirstEventModel;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEOrderEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.tracker.SEUserDeleteType;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SolarEngineWrapper {
    public static final SolarEngineWrapper INSTANCE = new SolarEngineWrapper();
    /**
     * Starts false, so until initialize succeeds every forwarding call is a no-op and the getters
     * return an empty string.
     */
    private static boolean sdkAvailable;

    /**
     * Attribution listener attached during initialize; success only requires a non-null result,
     * and neither callback passes anything on.
     */
    public static final class AttributionCallback implements OnAttributionListener {
        AttributionCallback() {
        }

        @Override
        public void onAttributionSuccess(JSONObject attribution) {
            Intrinsics.checkNotNullParameter(attribution, "attribution");
        }

        @Override
        public void onAttributionFail(int errorCode) {
        }
    }

    private SolarEngineWrapper() {
    }

    /**
     * Repeats the classpath probe and, only if the class loads, hands the configured app key to
     * the SDK's preInit; initialize calls it right after its own probe and before building the
     * config.
     */
    private final void preInit(Context context) {
        try {
            Class.forName("com.reyun.solar.engine.SolarEngineManager");
            sdkAvailable = true;
        } catch (Exception e) {
            sdkAvailable = false;
            return;
        }
        String appKey = ConfigReader.getString(context, "Solar_AppKey");
        SolarEngineManager.getInstance().preInit(context, appKey);
    }

    /**
     * Completion callback for SolarEngineManager.initialize: zero is logged as success, and any
     * other code is logged as a warning with that code.
     */
    private static final void logInitResult(int errorCode) {
        if (errorCode == 0) {
            Log.d("GSSolarEngine", "init success");
        } else {
            Log.w("GSSolarEngine", "init fail " + errorCode);
        }
    }

    /**
     * Without the SDK this returns an empty string; otherwise it returns the SDK's account ID, and
     * the Intrinsics check throws if that ID is null.
     */
    public final String getAccountId() {
        if (!sdkAvailable) {
            return "";
        }
        String accountID = SolarEngineManager.getInstance().getAccountID();
        Intrinsics.checkNotNullExpressionValue(accountID, "getAccountID(...)");
        return accountID;
    }

    public final void login(String accountID) {
        // A null argument throws here, before the availability check, so it throws even when the
        // SDK is absent; the other methods that take parameters behave the same way.
        Intrinsics.checkNotNullParameter(accountID, "accountID");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().login(accountID);
    }

    public final void userAppend(JSONObject properties) {
        Intrinsics.checkNotNullParameter(properties, "properties");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().userAppend(properties);
    }

    /**
     * Same pattern as getAccountId, for the distinct ID.
     */
    public final String getDistinctId() {
        if (!sdkAvailable) {
            return "";
        }
        String distinctId = SolarEngineManager.getInstance().getDistinctId();
        Intrinsics.checkNotNullExpressionValue(distinctId, "getDistinctId(...)");
        return distinctId;
    }

    public final void setChannel(String channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().setChannel(channel);
    }

    public final void userInit(JSONObject properties) {
        Intrinsics.checkNotNullParameter(properties, "properties");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().userInit(properties);
    }

    public final void clearSuperProperties() {
        if (!sdkAvailable) {
            return;
        }
        // The context comes from the SDKImpl singleton rather than from the caller;
        // setSuperProperty and clearSuperProperty do the same.
        SolarEngineManager.getInstance().clearSuperProperties(SDKImpl.getInstance().getContext());
    }

    public final void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The SolarEngine SDK is optional; nothing is set up when it is not on the classpath
        try {
            Class.forName("com.reyun.solar.engine.SolarEngineManager");
            sdkAvailable = true;
        } catch (Exception e) {
            sdkAvailable = false;
            return;
        }
        preInit(context);
        // The config gets logging when Solar_Log is true, an fb app ID when the resource exists
        // and is non-empty, and then the debug flag.
        SolarEngineConfig.Builder builder = new SolarEngineConfig.Builder();
        if (ConfigReader.getBoolean(context, "Solar_Log")) {
            builder.logEnabled();
        }
        int identifier = ResourceUtils.getIdentifier(context, "string", "solar_fb_appId");
        // A zero identifier is taken to mean there is no such string resource, and an empty string
        // is skipped as well, so setFbAppID only ever receives a non-empty value.
        if (identifier != 0) {
            String string = context.getResources().getString(identifier);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            if (string.length() > 0) {
                Log.d("GSSolarEngine", "setFbAppId " + string);
                builder.setFbAppID(string);
            }
        }
        builder.isDebugModel(ConfigReader.getBoolean(context, "Solar_DebugModel"));
        SolarEngineConfig config = builder.build();
        config.setOnAttributionListener(new AttributionCallback());
        String appKey = ConfigReader.getString(context, "Solar_AppKey");
        SolarEngineManager solarEngineManager = SolarEngineManager.getInstance();
        // Initialization finishes asynchronously, and its error code reaches only logInitResult,
        // so a failed init is logged and not reported to the caller.
        solarEngineManager.initialize(context, appKey, config, errorCode -> logInitResult(errorCode));
    }

    public final void trackFirstEvent(SEBaseFirstEventModel seBaseFirstEventModel) {
        Intrinsics.checkNotNullParameter(seBaseFirstEventModel, "seBaseFirstEventModel");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().trackFirstEvent(seBaseFirstEventModel);
    }

    public final void userDelete(SEUserDeleteType seUserDeleteType) {
        Intrinsics.checkNotNullParameter(seUserDeleteType, "seUserDeleteType");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().userDelete(seUserDeleteType);
    }

    public final void startEvent(String eventName) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().eventStart(eventName);
    }

    public final void setSuperProperty(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().setSuperProperties(SDKImpl.getInstance().getContext(), key, value);
    }

    public final void trackPaySuccess(String gameOrderNo, String goodsId, String goodsName, double price, String currency, JSONObject extensionObj) {
        Intrinsics.checkNotNullParameter(gameOrderNo, "gameOrderNo");
        Intrinsics.checkNotNullParameter(goodsId, "goodsId");
        Intrinsics.checkNotNullParameter(goodsName, "goodsName");
        Intrinsics.checkNotNullParameter(currency, "currency");
        // Logged before the availability check, so this line appears even without the SDK.
        Log.d("GSSolarEngine", "paySuccess :" + gameOrderNo);
        if (!sdkAvailable) {
            return;
        }
        // A null extension becomes an empty JSONObject, so the purchase model always receives an
        // object.
        if (extensionObj == null) {
            extensionObj = new JSONObject();
        }
        // The two integer arguments are fixed at 1 and the two extra string arguments are empty on
        // every call; trackPayment builds its model the same way.
        SEPurchaseEventModel purchaseModel = new SEPurchaseEventModel(gameOrderNo, price, currency, "", goodsId, goodsName, 1, 1, "", extensionObj);
        SolarEngineManager.getInstance().trackPurchase(purchaseModel);
    }

    public final void trackOrderCreate(String gameOrderNo, String qkOrderNo, String goodsId, String goodsName, double price, String currency) {
        Intrinsics.checkNotNullParameter(gameOrderNo, "gameOrderNo");
        Intrinsics.checkNotNullParameter(qkOrderNo, "qkOrderNo");
        Intrinsics.checkNotNullParameter(goodsId, "goodsId");
        Intrinsics.checkNotNullParameter(goodsName, "goodsName");
        Intrinsics.checkNotNullParameter(currency, "currency");
        if (!sdkAvailable) {
            return;
        }
        // Any JSONException is swallowed, so the order is still tracked with whatever fields were
        // added before it.
        JSONObject extensionObj = new JSONObject();
        try {
            extensionObj.put("qk_order_no", qkOrderNo);
            extensionObj.put("goods_id", goodsId);
            extensionObj.put("goods_name", goodsName);
        } catch (JSONException e) {
        }
        // Every order event carries the fixed text "create success"; goods ID and name travel only
        // in the extension object.
        SEOrderEventModel orderModel = new SEOrderEventModel(gameOrderNo, price, currency, "", "create success", extensionObj);
        SolarEngineManager.getInstance().trackOrder(orderModel);
    }

    public final void trackPayment(String gameOrderNo, String qkOrderNo, String goodsId, String goodsName, double price, String currency, Object extra, Map extendInfo) {
        Intrinsics.checkNotNullParameter(gameOrderNo, "gameOrderNo");
        Intrinsics.checkNotNullParameter(qkOrderNo, "qkOrderNo");
        Intrinsics.checkNotNullParameter(goodsId, "goodsId");
        Intrinsics.checkNotNullParameter(goodsName, "goodsName");
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(extendInfo, "extendInfo");
        // Sandbox counts as true only when the map holds Boolean.TRUE. A missing key, or any other
        // value such as the string "true", gives false.
        Object sandbox = extendInfo.get("sandbox");
        Log.d("GSSolarEngine", "paySuccess test: " + (sandbox != null ? sandbox.equals(Boolean.TRUE) : false));
        if (!sdkAvailable) {
            return;
        }
        JSONObject extensionObj = new JSONObject();
        try {
            extensionObj.put("qk_order_no", qkOrderNo);
            Object obj = extendInfo.get("sandbox");
            extensionObj.put("sandbox", obj != null ? obj.equals(Boolean.TRUE) : false);
        } catch (JSONException e) {
        }
        // Here goods ID and name go into the model itself, and the extension holds only
        // qk_order_no and the sandbox flag.
        SEPurchaseEventModel purchaseModel = new SEPurchaseEventModel(gameOrderNo, price, currency, "", goodsId, goodsName, 1, 1, "", extensionObj);
        SolarEngineManager.getInstance().trackPurchase(purchaseModel);
    }

    /**
     * Counterpart of startEvent: both pass the event name straight through, to the SDK's
     * eventStart and eventFinish.
     */
    public final void finishEvent(String eventName, JSONObject customProperties) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(customProperties, "customProperties");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().eventFinish(eventName, customProperties);
    }

    public final void trackCustomEvent(String eventName, JSONObject preEventData, JSONObject customEventData) {
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        Intrinsics.checkNotNullParameter(preEventData, "preEventData");
        Intrinsics.checkNotNullParameter(customEventData, "customEventData");
        if (!sdkAvailable) {
            return;
        }
        // The name and both JSON objects are wrapped unchanged in one custom event model.
        SECustomEventModel seCustomEventModel = new SECustomEventModel(eventName, preEventData, customEventData);
        SolarEngineManager.getInstance().track(seCustomEventModel);
    }

    public final void userAdd(JSONObject properties) {
        Intrinsics.checkNotNullParameter(properties, "properties");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().userAdd(properties);
    }

    public final void userUnset(String... properties) {
        Intrinsics.checkNotNullParameter(properties, "properties");
        if (!sdkAvailable) {
            return;
        }
        // Passes a copy of the varargs array to the SDK rather than the caller's own array.
        SolarEngineManager.getInstance().userUnset(Arrays.copyOf(properties, properties.length));
    }

    public final void logout() {
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().logout();
    }

    // Clears the one super property named by key
    public final void clearSuperProperty(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().unsetSuperProperty(SDKImpl.getInstance().getContext(), key);
    }

    /**
     * Like userInit, userAdd and userAppend, this forwards the JSON object unchanged, and each
     * maps to its own SDK call.
     */
    public final void userUpdate(JSONObject properties) {
        Intrinsics.checkNotNullParameter(properties, "properties");
        if (!sdkAvailable) {
            return;
        }
        SolarEngineManager.getInstance().userUpdate(properties);
    }
}
