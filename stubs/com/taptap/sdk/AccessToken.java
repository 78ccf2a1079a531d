/*
 * Stand-in for a TapTap sign-in token.
 */
package com.taptap.sdk;

public class AccessToken {
    public String access_token;
    public String mac_key;
}
