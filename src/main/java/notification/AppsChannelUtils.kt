package notification

import android.content.Context

object AppsChannelUtils {
    /** Turns the daily reminder on: its alarm is set (ReminderReceiver sets each next one). */
    fun enableNotifications(context: Context) {
        NotificationHelper.scheduleNext(context)
    }
}
