// Stand-in for a Firebase Remote Config internal (not served): holds the latest task of a config cache.
package config;

import com.google.android.gms.tasks.Task;

public final class TaskHolder {
    public Task task;
}
