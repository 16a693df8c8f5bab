// Stand-in for a Firebase Messaging internal (not served): marks a handled intent as done.
package app.shared;

import android.content.Intent;

public final class IntentCompleter {
    private IntentCompleter() {
    }

    /** No wake lock is held for the intent here, so there is nothing to release. */
    public static void complete(Intent intent) {
    }
}
