// Stand-in for a renamed Firebase analytics connector (not served): only what adapter.TypedHolder
// uses.
package connector;

import android.os.Bundle;

public interface AnalyticsLogger {
    void logEvent(String origin, String name, Bundle params);
}
