// Stand-in for a renamed library internal (a serial task queue; no served package holds it): only
// what actions.TaskRunnable uses.
package common;

import java.util.ArrayDeque;

/** Sends queued reports one at a time: flush takes the next one as pending. */
public class ReportQueue {
    public Object entries = new ArrayDeque<Object>();
    public Object pending;

    public void flush() {
        pending = ((ArrayDeque<?>) entries).poll();
    }
}
