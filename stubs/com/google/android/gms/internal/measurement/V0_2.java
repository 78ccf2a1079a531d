/*
 * Stand-in for the Google measurement (analytics) client, under the obfuscated names its callers
 * use: z logs an event, u sets a user property. It keeps each call's arguments in events and
 * userProperties, in order; nothing goes to Google's servers.
 */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class V0_2 {
    public final List<List<Object>> events = new ArrayList<>();
    public final List<List<Object>> userProperties = new ArrayList<>();

    public void z(String a, String b, Bundle c) {
        events.add(Arrays.asList(a, b, c));
    }

    public void u(String a, String b, Object c, boolean d) {
        userProperties.add(Arrays.asList(a, b, c, d));
    }
}
