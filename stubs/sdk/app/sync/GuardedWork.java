// Stand-in for a datatransport internal (not served): a step run while the store is held.
package app.sync;

public interface GuardedWork {
    Object execute();
}
