/*
 * Stand-in for the TapTap login SDK's settings.
 */
package com.taptap.sdk;

public class LoginSdkConfig {
    public RegionType regionType;
}
