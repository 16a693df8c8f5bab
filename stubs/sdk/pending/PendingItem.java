// Stand-in for a renamed library internal (a serial task queue; no served package holds it): only
// what actions.TaskRunnable uses.
package pending;

/** A queued item and the time (ms) it is due. */
public class PendingItem {
    public long expiresAt;
}
