/*
 * Checks that the bridge looks for a pre-handler only on API 26 and 27. It does so by reading the
 * private _preHandler field after each uncaught exception the bridge is given at a chosen SDK
 * level.
 */
package app.crash;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Build;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UncaughtExceptionBridgeTest {

    /**
     * Reads the private field by reflection. Before any lookup, the field still holds the bridge
     * itself.
     */
    private static Object preHandler(UncaughtExceptionBridge bridge) throws Exception {
        Field f = UncaughtExceptionBridge.class.getDeclaredField("_preHandler");
        f.setAccessible(true);
        return f.get(bridge);
    }

    @After
    public void restoreSdk() {
        // Puts SDK_INT back after the test lowered it to 26, so other tests see the same level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    @Test
    public void looksForThePreHandlerOnlyOnApi26And27() throws Exception {
        UncaughtExceptionBridge bridge = new UncaughtExceptionBridge();
        bridge.uncaughtException(null, new RuntimeException("35"));
        // untouched: no lookup, nothing forwarded
        assertSame(bridge, preHandler(bridge));

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        bridge.uncaughtException(null, new RuntimeException("28"));
        // API 28 is above the range, so the field still holds the bridge.
        assertSame(bridge, preHandler(bridge));

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 26);
        bridge.uncaughtException(null, new RuntimeException("26"));
        // the JVM's Thread has no pre-handler: the lookup ran and cached its absence
        assertNull(preHandler(bridge));
    }
}
