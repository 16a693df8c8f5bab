/*
 * Runs tasks from any thread through a delegate Executor by queueing them in an ArrayDeque and
 * submitting one shared WorkerRunnable, built with this executor, to drain the queue. execute
 * changes runState and sequence only while it holds the queue's monitor. In runState 3 or 4 a task
 * is only enqueued. Otherwise it is wrapped in a RunnableTask and enqueued, runState becomes 2 and
 * the worker is submitted; afterwards runState moves to 3 if sequence has not changed.
 */
package executor;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

public final class SequentialExecutor implements Executor {
    public static final Logger LOGGER = Logger.getLogger(SequentialExecutor.class.getName());
    /**
     * Holds raw Runnables added in states 3 and 4 and RunnableTask wrappers added otherwise; it is
     * also the lock object.
     */
    public final ArrayDeque queue = new ArrayDeque();
    public final WorkerRunnable workerRunnable;
    public final Executor delegate;
    /**
     * Starts at 1; execute sets it to 2 before submitting the worker and to 3 after a successful
     * submission.
     */
    public int runState = 1;
    public long sequence = 0;

    public SequentialExecutor(Executor executor) {
        this.workerRunnable = new WorkerRunnable(this);
        this.delegate = Preconditions.checkNotNull(executor);
    }

    @Override
    public final void execute(Runnable task) {
        // A null task is rejected before any state changes.
        Preconditions.checkNotNull(task);
        long startSequence;
        RunnableTask runnableTask;
        synchronized (this.queue) {
            int state = this.runState;
            if (state == 4 || state == 3) {
                this.queue.add(task);
                return;
            }
            startSequence = this.sequence;
            // The wrapper is kept so that this exact entry can be removed if the delegate refuses
            // the worker.
            runnableTask = new RunnableTask(task, 0);
            this.queue.add(runnableTask);
            this.runState = 2;
        }

        try {
            delegate.execute(workerRunnable);
        } catch (RuntimeException | Error t) {
            synchronized (queue) {
                int state = runState;
                // Removal is tried only in states 1 and 2; true means the task was still queued
                // and never reached a worker.
                boolean removed = (state == 1 || state == 2) && queue.removeLastOccurrence(runnableTask);
                // A rejection is ignored when a running worker has already taken the task
                if (!(t instanceof RejectedExecutionException) || removed) {
                    throw t;
                }
            }
            return;
        }

        // This read takes no lock and skips the locked update when runState has already moved on.
        if (this.runState != 2) {
            return;
        }

        synchronized (this.queue) {
            // Compares against the sequence captured before submission: if it changed, runState is
            // left as it is.
            if (this.sequence == startSequence && this.runState == 2) {
                this.runState = 3;
            }
        }
    }

    @Override
    public final String toString() {
        return "SequentialExecutor@" + System.identityHashCode(this) + "{" + this.delegate + "}";
    }
}
