/*
 * Stand-in for a signed-in TapTap user's profile.
 */
package com.taptap.sdk;

public class Profile {
    private final String name;

    public Profile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
