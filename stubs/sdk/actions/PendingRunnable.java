// Stand-in for a renamed library internal (a serial task queue; no served package holds it): only
// what actions.TaskRunnable uses.
package actions;

import java.util.ArrayDeque;

import pending.PendingItem;
import pending.PendingQueue;

/** Runs one expired item of a pending queue: takes it off the queue and frees the queue. */
public class PendingRunnable implements Runnable {
    public final PendingQueue queue;
    public final PendingItem item;
    public final PendingQueue.Poster poster;
    public final int kind;

    public PendingRunnable(PendingQueue queue, PendingItem item, PendingQueue.Poster poster, int kind) {
        this.queue = queue;
        this.item = item;
        this.poster = poster;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (queue.lock) {
            ((ArrayDeque<?>) queue.queue).remove(item);
            queue.busy = false;
        }
    }
}
