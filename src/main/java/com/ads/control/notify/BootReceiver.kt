/*
 * Cancels the alarm built by NotificationHelper.getAlarmIntent, then calls
 * NotificationHelper.scheduleNext, so reminders are set up again whenever this receiver fires; a
 * null context does nothing.
 */
package com.ads.control.notify

import notification.NotificationHelper
import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootReceiver : BroadcastReceiver() {
    /*Receiver restart thông báo*/
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            am.cancel(NotificationHelper.getAlarmIntent(context))
            NotificationHelper.scheduleNext(context)
        }
    }

}
