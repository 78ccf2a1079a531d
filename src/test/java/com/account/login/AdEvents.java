/*
 * Acts as the dynamic-proxy handler behind listener, so a test can record any listener interface
 * without writing a stub class. names and args stay index-aligned, with one entry per recorded
 * call, and arg reads them back by name. The static helpers hold no state of their own and work on
 * the shared meta-data bundle, private static fields, the main looper and the Robolectric log.
 */
package com.account.login;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Records, in order, the events that listeners of any interface get; and the ad tests' shared
 * steps (settings, static flags, the main looper, logs).
 */
final class AdEvents implements InvocationHandler {
    final List<String> names = new ArrayList<>();
    final List<Object[]> args = new ArrayList<>();

    <T> T listener(Class<T> type) {
        // The proxy implements only the given interface and sends every call to invoke on this
        // recorder, including equals, hashCode and toString.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) {
        switch (method.getName()) {
            // Object methods are answered by identity and never recorded, so putting a listener in
            // a collection or logging it adds no false events.
            case "equals": return proxy == a[0];
            case "hashCode": return System.identityHashCode(proxy);
            case "toString": return "listener";
            default:
                names.add(method.getName());
                // The raw array is stored, and the proxy passes null for methods without
                // parameters, so arg on such an event throws NullPointerException.
                args.add(a);
                return null;
        }
    }

    /** The first argument of the last event of that name. */
    Object arg(String name) {
        // If the name was never recorded, lastIndexOf gives -1 and get throws; when a name
        // repeats, the latest event is the one answered.
        return args.get(names.lastIndexOf(name))[0];
    }

    /** Sets these key, value pairs as the host app's meta-data does, for this test. */
    static void settings(String... pairs) {
        // Pairs are read two at a time; an odd count makes the last key read past the end and
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            testsupport.Sdk.metaData().putString(pairs[i], pairs[i + 1]);
        }
    }

    static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        // setAccessible lets the test write private fields; the null target works only because the
        // field is static.
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs what is due on the main looper, after moving its clock on by millis. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String log(String tag) {
        // Messages for the tag are joined with newlines in logged order, giving an empty string
        // when nothing was logged under it.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }
}
