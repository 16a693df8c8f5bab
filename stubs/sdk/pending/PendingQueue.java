// Stand-in for a renamed library internal (a serial task queue; no served package holds it): only
// what actions.TaskRunnable uses.
package pending;

import android.os.Handler;

import java.util.ArrayDeque;

/** Items waiting to run, one at a time (busy), on their owner's poster thread. */
public class PendingQueue {
    public final Object lock = new Object();
    public boolean busy;
    public Object queue = new ArrayDeque<PendingItem>();
    public Owner owner;

    public static class Owner {
        public Core core;
    }

    public static class Core {
        public Poster poster;
    }

    public static class Poster {
        public Thread thread;
        public Handler handler;
    }
}
