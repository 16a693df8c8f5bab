// Stand-in for kotlinx-coroutines (not served): hears an exception nothing else caught.
package app.handler;

import java.lang.reflect.InvocationTargetException;

public interface UncaughtHandler {
    void dispatchUncaught(ThreadInfo context, Throwable throwable)
            throws IllegalAccessException, InvocationTargetException;
}
