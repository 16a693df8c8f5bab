/*
 * Single shared Executor that posts each task to a Handler on the main Looper, so tasks run later
 * on the UI thread in the order they were posted.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    public static final Handler handler;

    static {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable task) {
        handler.post(task);
    }
}
