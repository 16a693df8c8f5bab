// Stand-in for EventBus's Logger under the names app.transform.PageTransformerSet implements.
package app.reflect;

import java.util.logging.Level;

public interface LevelLogger {
    void logMessage(Level level, String message);

    void logError(Level level, String message, Throwable cause);
}
