package notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ads.control.notify.ReminderReceiver
import java.util.Calendar

/** The daily reminder alarm: one pending broadcast to ReminderReceiver, set for the next reminder hour. */
object NotificationHelper {
    private const val REQUEST_CODE = 113
    private const val REMINDER_HOUR = 20

    fun getAlarmIntent(context: Context): PendingIntent =
        PendingIntent.getBroadcast(
            context, REQUEST_CODE, Intent(context, ReminderReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

    /** Sets the alarm for the next REMINDER_HOUR:00 still to come; it replaces any earlier one. */
    fun scheduleNext(context: Context) {
        val now = Calendar.getInstance()
        val next = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REMINDER_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            if (!after(now)) add(Calendar.DAY_OF_YEAR, 1)
        }
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.set(AlarmManager.RTC_WAKEUP, next.timeInMillis, getAlarmIntent(context))
    }
}
