package app.util;

import kotlinx.coroutines.DisposableHandle;

/**
 * Removes a posted task from the host's handler.
 */
public final class DelayedRemoval implements DisposableHandle {
    /**
     * The handler is read from the host when cancel runs, not when this is built.
     */
    public final HandlerDispatcher host;
    public final Runnable task;

    public DelayedRemoval(final HandlerDispatcher host, final Runnable task) {
        this.host = host;
        this.task = task;
    }

    /**
     * Remove the pending task.
     */
    @Override
    public final void dispose() {
        // Removes every pending post of this exact Runnable; a run already started is unaffected.
        host.handler.removeCallbacks(task);
    }
}
