/*
 * Contract for handling failures no caller caught; KEY is a plain Object, equal only to itself.
 */
package app.coroutine;

import app.context.CoreContext;

import java.lang.reflect.InvocationTargetException;

/**
 * Receives a failure that no caller handled.
 */
public interface ExceptionHandler {
    Object KEY = new Object();

    void uncaughtException(CoreContext context, Throwable throwable) throws IllegalAccessException, InvocationTargetException;
}
