package app.util;

import app.handler.BaseHandler;
import app.handler.ThreadInfo;
import app.handler.UncaughtHandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.tasks.Defaults;

/**
 * Forwards exceptions to the thread's uncaught exception pre-handler
 * where the platform exposes one.
 */
public final class UncaughtHandlerCompat
        extends BaseHandler
        implements UncaughtHandler {
    /**
     * Holding this means the lookup has not run yet; afterwards it holds the found Method, or null
     * if the lookup failed.
     */
    private volatile Object _preHandler = this;

    public UncaughtHandlerCompat() {
        super(Defaults.key);
    }

    /**
     * Pass the exception to the handler returned by
     * {@code Thread.getUncaughtExceptionPreHandler()}, if any.
     *
     * @param context the context the exception was raised in
     * @param throwable        an exception
     */
    @Override
    public void dispatchUncaught(final ThreadInfo context, final Throwable throwable)
            throws IllegalAccessException, InvocationTargetException {
        // Only done on API 26 and 27; the lookup result is cached in _preHandler.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return;
        }
        Method method;
        Object preHandler = _preHandler;
        // Reuse the cached result, which may be null when the lookup failed.
        if (preHandler != this) {
            method = (Method) preHandler;
        } else {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // It is invoked with a null receiver below, so only a public static method is
                // kept.
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                    method = null;
                }
            } catch (Throwable ignored) {
                // Any lookup failure is cached as null, so it is never retried.
                method = null;
            }
            // Concurrent first calls may each run the lookup; they all store the same outcome.
            _preHandler = method;
        }
        // A null or non-handler result is ignored; exceptions from invoke reach the caller.
        if (method != null && (preHandler = method.invoke(null)) instanceof Thread.UncaughtExceptionHandler) {
            ((Thread.UncaughtExceptionHandler) preHandler).uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
