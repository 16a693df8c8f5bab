// Stand-in for a Firebase Messaging internal (not served): an intent being handled and its pending result.
package messaging;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IntentRequest {
    public final Intent intent;
    public final TaskCompletionSource<Void> result = new TaskCompletionSource<>();

    public IntentRequest(Intent intent) {
        this.intent = intent;
    }
}
