// Stand-in for a renamed Firebase Crashlytics internal (not served): what adapter.TypedHolder
// implements.
package analytics;

import android.os.Bundle;

/** Receives analytics events. */
public interface EventReceiver {
    void onEvent(Bundle bundle);
}
