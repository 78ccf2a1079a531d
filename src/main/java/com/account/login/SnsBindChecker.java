/*
 * Asks the server whether a third-party account is bound by posting userOpenId and openType to
 * "/v1/user/ckSnsAcct". The answer goes to the SnsBindView returned by ObjectHolder's getValue as
 * bound, unbound or an error. When getValue returns null, the result is dropped without notice.
 */
package com.account.login;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SnsBindChecker extends ObjectHolder {
    public SnsBindChecker(SnsBindView view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public final void checkSnsBind(String thirdUid, String openType) {
        Intrinsics.checkNotNullParameter(thirdUid, "thirdUid");
        Intrinsics.checkNotNullParameter(openType, "openType");
        Map hashMap = new HashMap();
        hashMap.put("userOpenId", thirdUid);
        hashMap.put("openType", openType);
        ApiClient.post("/v1/user/ckSnsAcct", hashMap, new ResultCallback() {

            public void handleResult(JSONObject result) {
                Intrinsics.checkNotNullParameter(result, "result");
                JSONObject data = result.optJSONObject("data");
                // Only isBind equal to 1 counts as bound. A missing data object, a missing isBind
                // (optInt yields 0) or any other value leads to onUnbound.
                if (data != null && data.optInt("isBind") == 1) {
                    SnsBindView snsBindView = (SnsBindView) SnsBindChecker.this.getValue();
                    if (snsBindView != null) {
                        snsBindView.onBound();
                        return;
                    }
                    return;
                }
                SnsBindView snsBindView2 = (SnsBindView) SnsBindChecker.this.getValue();
                if (snsBindView2 != null) {
                    snsBindView2.onUnbound();
                }
            }

            @Override
            public void onFailed(ApiError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                SnsBindView snsBindView = (SnsBindView) SnsBindChecker.this.getValue();
                if (snsBindView != null) {
                    // The server error's code and message are passed through unchanged.
                    snsBindView.onError(error.getCode(), error.getMessage());
                }
            }

            @Override
            public void onSuccess(Object o) {
                // Throws ClassCastException if the response is not a JSONObject.
                handleResult((JSONObject) o);
            }
        });
    }

    /**
     * Each completed check calls at most one of these methods, and only when a view is held.
     */
    public interface SnsBindView {
        void onBound();

        void onError(int i, String str);

        void onUnbound();
    }
}
