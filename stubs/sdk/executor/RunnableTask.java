// Stand-in for Guava's SequentialExecutor (as Firebase copies it) (not served): a queued task.
package executor;

public final class RunnableTask implements Runnable {
    public final Runnable task;
    public final int kind;

    public RunnableTask(Runnable task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.run();
    }
}
