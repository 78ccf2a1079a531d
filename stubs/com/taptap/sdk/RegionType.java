/*
 * Stand-in for the TapTap login SDK's service region (IO: outside mainland China).
 */
package com.taptap.sdk;

public enum RegionType {
    IO
}
