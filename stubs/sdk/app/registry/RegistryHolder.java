// Stand-in for a renamed library internal (a serial task queue; no served package holds it): only
// what actions.TaskRunnable uses.
package app.registry;

/** Holds an entry to register with its core. */
public class RegistryHolder {
    public Entry entry;

    public static class Entry {
        public Object core;
    }
}
