package config;

import com.elrotor.resolve.photo.ai.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The app's remote config: Firebase Remote Config with the defaults of
 * res/xml/remote_config_defaults.xml. One wrapper per Firebase instance; its defaults are set when
 * it is made. getInstance, get and getValues are one call.
 */
public final class RemoteConfig {
    private static RemoteConfig instance;

    private final FirebaseRemoteConfig remote;

    private RemoteConfig(FirebaseRemoteConfig remote) {
        this.remote = remote;
    }

    public static synchronized RemoteConfig getInstance() {
        FirebaseRemoteConfig remote = FirebaseRemoteConfig.getInstance();
        if (instance == null || instance.remote != remote) {
            remote.setDefaultsAsync(R.xml.remote_config_defaults);
            instance = new RemoteConfig(remote);
        }
        return instance;
    }

    public static RemoteConfig get() {
        return getInstance();
    }

    public static RemoteConfig getValues() {
        return getInstance();
    }

    public boolean getBoolean(String key) {
        return remote.getBoolean(key);
    }

    public boolean isFeatureEnabled(String key) {
        return getBoolean(key);
    }

    public long getLong(String key) {
        return remote.getLong(key);
    }

    public double getDouble(String key) {
        return remote.getDouble(key);
    }

    public String getString(String key) {
        return remote.getString(key);
    }

    /** Fetches and activates; completes when done, whether or not anything new arrived. */
    public Task<Boolean> fetchAndActivate() {
        return remote.fetchAndActivate();
    }
}
