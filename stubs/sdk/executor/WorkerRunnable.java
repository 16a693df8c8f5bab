// Stand-in for Guava's SequentialExecutor (as Firebase copies it) (not served): the worker that runs the queued tasks one after another.
package executor;

public final class WorkerRunnable implements Runnable {
    public final SequentialExecutor owner;

    public WorkerRunnable(SequentialExecutor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            synchronized (owner.queue) {
                if (owner.runState != 3) owner.sequence++;
                owner.runState = 3;
                task = (Runnable) owner.queue.poll();
                if (task == null) {
                    owner.runState = 1;
                    return;
                }
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                SequentialExecutor.LOGGER.log(java.util.logging.Level.SEVERE, "Exception while executing runnable " + task, e);
            }
        }
    }
}
