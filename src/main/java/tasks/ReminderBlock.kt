/*
 * Is a suspend function of a CoroutineScope, so it can be handed straight to a coroutine builder.
 * When invoked, it builds one notification on the shared channel and posts it through the system
 * NotificationManager.
 */
package tasks

import android.app.NotificationManager
import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import com.elrotor.resolve.photo.ai.R
import compat.NotificationChannelBuilder
import kotlinx.coroutines.CoroutineScope
import reminder.ReminderNotifier

/** The reminder coroutine: posts the notification with the title and text, opening contentIntent when tapped. */
class ReminderBlock(
    private val notifier: ReminderNotifier,
    private val title: String,
    private val text: String,
    private val contentIntent: PendingIntent?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = notifier.context
        // setAutoCancel removes the notification once tapped; a null contentIntent leaves it with
        // no tap action.
        val notification = NotificationCompat.Builder(context, NotificationChannelBuilder.CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        // Posting under the fixed NOTIFICATION_ID replaces a reminder still showing rather than
        // adding a second one.
        context.getSystemService(NotificationManager::class.java)
            .notify(ReminderNotifier.NOTIFICATION_ID, notification)
    }
}
