package reminder

import android.app.PendingIntent
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** What a reminder needs to post its notification: the app context, PendingIntent flags and a main-thread scope. */
class ReminderNotifier(context: Context) {
    val context: Context = context.applicationContext ?: context
    val options: Int = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        const val NOTIFICATION_ID = 114
    }
}
