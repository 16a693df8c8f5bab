// Stand-in for a Firebase Remote Config internal (not served): the realtime connection: its state, retries and error reading.
package config;

import com.google.android.gms.common.util.Clock;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Date;

public abstract class ConfigConnection {
    /** Reads the stream of an open connection. */
    public interface StreamListener {
        void listen();
    }

    public boolean isRunning;
    public int retriesRemaining = 8;
    public final ConfigStorage metadata;
    public final Clock clock;

    protected ConfigConnection(ConfigStorage metadata, Clock clock) {
        this.metadata = metadata;
        this.clock = clock;
    }

    public abstract StreamListener createListener(HttpURLConnection connection);

    public abstract void recordFailure(Date time);

    public abstract void propagateError(FirebaseRemoteConfigException error);

    public abstract void retryConnection();

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) connection.disconnect();
    }

    public static boolean isRetryable(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    public static String readErrorMessage(InputStream stream) {
        if (stream == null) return "Unable to connect to the server, access is forbidden. HTTP status code: 403";
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            for (String line; (line = reader.readLine()) != null; ) text.append(line);
        } catch (IOException ignored) {
            // What was read so far is the message.
        }
        return text.toString();
    }
}
