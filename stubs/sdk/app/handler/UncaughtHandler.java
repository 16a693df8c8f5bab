// Stand-in for a kotlinx-coroutines part as the app's copy of its Android exception pre-handler reads it (served, but not in this Java-callable form): hears an exception nothing else caught.
package app.handler;

import java.lang.reflect.InvocationTargetException;

public interface UncaughtHandler {
    void dispatchUncaught(ThreadInfo context, Throwable throwable)
            throws IllegalAccessException, InvocationTargetException;
}
