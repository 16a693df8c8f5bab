// Stand-in for a Firebase Remote Config internal (not served): the fetch metadata: its preferences and the realtime backoff.
package config;

import android.content.SharedPreferences;

import java.util.Date;

public final class ConfigStorage {
    public static final Date INITIAL_TIME = new Date(-1L);
    public final Object lock = new Object();
    public final SharedPreferences preferences;

    public ConfigStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setBackoff(int failures, Date endTime) {
        synchronized (lock) {
            preferences.edit().putInt("num_failed_realtime_streams", failures)
                    .putLong("realtime_backoff_end_time_in_millis", endTime.getTime()).apply();
        }
    }
}
