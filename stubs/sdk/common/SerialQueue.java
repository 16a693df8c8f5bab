// Stand-in for a renamed library internal (a serial task queue; no served package holds it): only
// what actions.TaskRunnable uses.
package common;

import java.util.ArrayDeque;

/** Runs queued registrations one at a time: start takes the next one as current. */
public class SerialQueue {
    public Object queue = new ArrayDeque<Object>();
    public Object current;

    public void start() {
        current = ((ArrayDeque<?>) queue).poll();
    }
}
