// Stand-in for kotlinx-coroutines (not served): the key exception handlers are found under.
package app.tasks;

public final class Defaults {
    public static final Object key = new Object();

    private Defaults() {
    }
}
