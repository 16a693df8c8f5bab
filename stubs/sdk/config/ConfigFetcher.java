// Stand-in for a Firebase Remote Config internal (not served): fetches config values.
package config;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public abstract class ConfigFetcher {
    public final ConfigStorage metadata;

    protected ConfigFetcher(ConfigStorage metadata) {
        this.metadata = metadata;
    }

    public abstract Task fetch(Task cached, long minimumIntervalSeconds, Map<String, String> headers);
}
