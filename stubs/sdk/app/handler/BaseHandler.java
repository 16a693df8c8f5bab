// Stand-in for a kotlinx-coroutines part as the app's copy of its Android exception pre-handler reads it (served, but not in this Java-callable form): a context element with its key.
package app.handler;

public abstract class BaseHandler {
    public final Object key;

    protected BaseHandler(Object key) {
        this.key = key;
    }
}
