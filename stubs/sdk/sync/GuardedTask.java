// Stand-in for a datatransport internal (not served): a step run while the store is held.
package sync;

public interface GuardedTask {
    Object execute();
}
