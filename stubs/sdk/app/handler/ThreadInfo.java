// Stand-in for a kotlinx-coroutines part as the app's copy of its Android exception pre-handler reads it (served, but not in this Java-callable form): the context an exception was raised in; only passed on.
package app.handler;

public interface ThreadInfo {
}
