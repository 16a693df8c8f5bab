// Stand-in for kotlinx-coroutines (not served): a context element with its key.
package app.handler;

public abstract class BaseHandler {
    public final Object key;

    protected BaseHandler(Object key) {
        this.key = key;
    }
}
