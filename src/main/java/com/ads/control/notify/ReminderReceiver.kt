/*
 * Runs when the reminder alarm fires. If the enable_notify preference is true, it picks one of
 * five title and message string pairs at random. It wraps the splash intent from AdsManager in a
 * PendingIntent and launches a ReminderBlock on the ReminderNotifier's coroutine scope. With a
 * non-null context it then always calls NotificationHelper.scheduleNext, so the chain of reminders
 * goes on even while notifications are off.
 */
package com.ads.control.notify

import reminder.ReminderNotifier
import app.di.AppPrefs
import kotlin.random.Random
import base.AdsManager
import kotlinx.coroutines.launch
import tasks.ReminderBlock
import notification.NotificationHelper
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.elrotor.resolve.photo.ai.R

class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            val reminderNotifier = ReminderNotifier(context)
            // The preference defaults to false, so nothing is shown until something stores true
            // under enable_notify.
            if (AppPrefs.getBoolean("enable_notify", false)){
                var title = ""
                var notifyMessage= ""
                // nextInt's upper bound is exclusive, so the result is 1 to 5 and a branch always
                // runs; for example, 3 selects s_d_t_3 and s_d_d_3, so title and message never
                // stay empty.
                when (Random.nextInt(1, 6)) {
                    1 -> {
                        title = context.getString(R.string.s_d_t_1)
                        notifyMessage = context.getString(R.string.s_d_d_1)
                    }
                    2 -> {
                        title = context.getString(R.string.s_d_t_2)
                        notifyMessage = context.getString(R.string.s_d_d_2)
                    }
                    3 -> {
                        title = context.getString(R.string.s_d_t_3)
                        notifyMessage = context.getString(R.string.s_d_d_3)
                    }
                    4 -> {
                        title = context.getString(R.string.s_d_t_4)
                        notifyMessage = context.getString(R.string.s_d_d_4)
                    }
                    5 -> {
                        title = context.getString(R.string.s_d_t_5)
                        notifyMessage = context.getString(R.string.s_d_d_5)
                    }

                }
                // 114 is the request code of the daily reminder
                val pendingIntent: PendingIntent? = PendingIntent.getActivity(context,
                    114,AdsManager.getInstance().createSplashIntent(context),reminderNotifier.options)
                // The block receives the notifier, the chosen texts and the pending intent that
                // opens the splash screen when the notification is tapped.
                val block = ReminderBlock(reminderNotifier, title, notifyMessage,pendingIntent)
                // launch returns at once; the notification work runs later in the notifier's
                // scope, after onReceive may already have returned.
                reminderNotifier.scope.launch(block = block)
            }
            // Placed outside the preference check, so rescheduling never depends on enable_notify,
            // which is read again at each firing.
            NotificationHelper.scheduleNext(context)
        }
    }
}
