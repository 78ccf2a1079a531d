/*
 * Has no setters, so its values come from deserialization; a missing name reads as an empty
 * string.
 */
package com.torrora.android.sdk.innerbean;

/**
 * One third-party account as the server reports it: bound or not, and its name.
 */
public class ThirdInfo {
    private boolean bind;
    private String name;

    public boolean isBind() {
        return bind;
    }

    public String getName() {
        return name == null ? "" : name;
    }
}
