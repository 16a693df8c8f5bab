// Stand-in for a kotlinx-coroutines part as the app's copy of its Android exception pre-handler reads it (served, but not in this Java-callable form): the key exception handlers are found under.
package app.tasks;

public final class Defaults {
    public static final Object key = new Object();

    private Defaults() {
    }
}
