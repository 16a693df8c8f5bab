// Stand-in for a Firebase Messaging internal (not served): finishes a handled intent.
package messaging;

import android.content.Intent;

public interface IntentLauncher {
    void finishIntent(Intent intent);
}
