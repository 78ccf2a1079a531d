/*
 * Lookups go by open type string in one map; a type with no entry and one whose entry has bind
 * false both count as not bound.
 */
package com.torrora.android.sdk.innerbean;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's third-party accounts, by open type ("13" email, "8" Google, "6" Facebook, ...).
 */
public class BindInfo {
    private Map<String, ThirdInfo> binds = new HashMap<>();

    public ThirdInfo getBindEmail() {
        return binds.get("13");
    }

    public boolean isBind(String openType) {
        ThirdInfo info = binds.get(openType);
        return info != null && info.isBind();
    }
}
