/*
 * Bundles the executor, scheduler, callbacks and store access for one task. DispatchRunnable's
 * kind 0 reads it and casts store to EventStore.
 */
package app.dispatch;

import access.StoreAccess;
import storage.Scheduler;

import java.util.concurrent.Executor;

public final class TaskContext {
    public final Callbacks callbacks;
    public final Executor executor;
    public final StoreAccess store;
    public final Scheduler scheduler;

    /**
     * The parameters come in a different order from the fields; callers must pass the executor
     * first and the store access last.
     */
    public TaskContext(Executor executor, Scheduler scheduler, Callbacks callbacks, StoreAccess storeAccess) {
        this.executor = executor;
        this.scheduler = scheduler;
        this.callbacks = callbacks;
        this.store = storeAccess;
    }
}
