/*
 * Builds a notification channel with the given id, the fixed name "Messages" and default
 * importance, through a static method that needs API 26 or later.
 */
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** The channel push messages are posted on (API 26+). */
@RequiresApi(Build.VERSION_CODES.O)
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public static NotificationChannel create(String id) {
        return new NotificationChannel(id, "Messages", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
