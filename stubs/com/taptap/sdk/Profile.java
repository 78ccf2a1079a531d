/*
 * Stand-in for a signed-in TapTap user's profile.
 */
package com.taptap.sdk;

public class Profile {
    private String name;

    public String getName() {
        return name;
    }
}
