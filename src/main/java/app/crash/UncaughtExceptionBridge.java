/*
 * Exception handler registered under ExceptionHandler.KEY that, only on API levels 26 and 27,
 * passes an exception to the uncaught-exception pre-handler it obtains reflectively from Thread.
 * The reflective method is looked up once and cached in _preHandler, where the instance itself
 * means "not yet looked up". On any other API level the call does nothing.
 */
package app.crash;

import app.context.AbstractContextElement;
import app.context.CoreContext;
import app.coroutine.ExceptionHandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionBridge extends AbstractContextElement implements ExceptionHandler {
    // Holds "this" until the reflective lookup has run, then the found method or null.
    private volatile Object _preHandler = this;

    public UncaughtExceptionBridge() {
        super(ExceptionHandler.KEY);
    }

    /**
     * Caches null as well, so a failed lookup, or one that finds a method that is not both public
     * and static, is never retried.
     */
    private final Method findPreHandler() {
        Object cached = _preHandler;
        if (cached != this) {
            return (Method) cached;
        }

        Method method = null;
        try {
            Method lookup = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            if (Modifier.isPublic(lookup.getModifiers()) && Modifier.isStatic(lookup.getModifiers())) {
                method = lookup;
            }
        } catch (Throwable unused) {
            // lookup failed; null is cached
        }
        _preHandler = method;
        return method;
    }

    @Override
    public void uncaughtException(CoreContext context, Throwable throwable) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            return;
        }

        Method preHandler = findPreHandler();
        Object handlerValue = null;
        if (preHandler != null) {
            // The method is static, so it is invoked with a null receiver; reflection errors from
            // invoke propagate to the caller.
            handlerValue = preHandler.invoke(null);
        }

        // A null result, or one that is not an UncaughtExceptionHandler, is skipped, and the
        // exception is then not forwarded anywhere.
        Thread.UncaughtExceptionHandler handler = handlerValue instanceof Thread.UncaughtExceptionHandler
            ? (Thread.UncaughtExceptionHandler) handlerValue
            : null;
        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
