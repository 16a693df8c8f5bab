// Stand-in for a Crashlytics internal (not served): writes the custom keys of a session.
package keyvalue;

import java.util.Map;

public interface KeyValueWriter {
    void write(String sessionId, Map keys, boolean internal);
}
