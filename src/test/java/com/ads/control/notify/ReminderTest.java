/*
 * Sends broadcasts to ReminderReceiver and the boot-completed action, and starts the push-message
 * service, all under Robolectric. Each test then reads the shadow NotificationManager and
 * AlarmManager. The reminder tests finish in assertReminderScheduled, which requires exactly one
 * pending alarm aimed back at ReminderReceiver and due within a day, so every alarm, posted or
 * not, re-arms the next. Broadcasts and service starts run their work on the paused main looper,
 * so every test idles it before checking.
 */
package com.ads.control.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elrotor.resolve.photo.ai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;

import app.di.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private Context context;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        // The shadows are fetched again in every test from the current application, because
        // Robolectric builds a new application for each test.
        context = RuntimeEnvironment.getApplication();
        alarms = shadowOf(context.getSystemService(AlarmManager.class));
        notifications = shadowOf(context.getSystemService(NotificationManager.class));
    }

    /** The alarm, with notifications on, posts one of the five reminders opening the splash and sets the next alarm. */
    @Test
    public void alarmPostsReminderAndSchedulesTheNext() {
        // This must be set before the broadcast, because the switch is read while the alarm is
        // handled.
        AppPrefs.putBoolean("enable_notify", true);
        // The explicit component sends the intent to ReminderReceiver alone.
        context.sendBroadcast(new Intent(context, ReminderReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications.getAllNotifications().size());
        Notification reminder = notifications.getAllNotifications().get(0);
        // Any of the five titles passes, so the test holds whichever reminder the receiver
        // chooses.
        List<String> titles = Arrays.asList(context.getString(R.string.s_d_t_1), context.getString(R.string.s_d_t_2),
                context.getString(R.string.s_d_t_3), context.getString(R.string.s_d_t_4), context.getString(R.string.s_d_t_5));
        assertTrue(titles.contains(reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString()));
        // The icon is compared with a raw resource id number rather than an R constant, so it must
        // equal the id the build assigns to the icon.
        assertEquals(2131231478, reminder.getSmallIcon().getResId());
        assertEquals("com.elrotor.resolve.photo.ai.screen.SplashActivity",
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        assertReminderScheduled();
    }

    /** With notifications off (the default) the alarm posts nothing but still sets the next one. */
    @Test
    public void alarmWithNotificationsOffOnlyReschedules() {
        // enable_notify is left unset here, so this test covers the default.
        context.sendBroadcast(new Intent(context, ReminderReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, notifications.getAllNotifications().size());
        assertReminderScheduled();
    }

    /** After a reboot the daily reminder alarm is set again. */
    @Test
    public void bootCompletedReschedulesTheReminder() {
        // Nothing is scheduled beforehand, so the alarm found afterwards comes from handling the
        // boot broadcast.
        assertNull(alarms.peekNextScheduledAlarm());
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertReminderScheduled();
    }

    /** One alarm, for ReminderReceiver, within the next day. */
    private void assertReminderScheduled() {
        // Exactly one alarm is required, so rescheduling must replace the pending alarm instead of
        // adding a second one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(ReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // now is taken after scheduling, so the trigger must lie strictly ahead, at most
        // 86,400,000 ms (INTERVAL_DAY) later.
        long now = System.currentTimeMillis();
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
    }

    /** A push message's body becomes a notification that opens Home. */
    @Test
    public void pushMessageBecomesANotificationOpeningHome() {
        // The message body travels as the "gcm.notification.body" extra; create() and then
        // startCommand(0, 1) deliver it the way a started service receives an intent.
        org.robolectric.Robolectric.buildService(com.elrotor.resolve.photo.ai.fcm.FirebaseMessage.class,
                new Intent(context, com.elrotor.resolve.photo.ai.fcm.FirebaseMessage.class)
                        .putExtra("gcm.notification.body", "New practice set")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications.getAllNotifications().size());
        Notification push = notifications.getAllNotifications().get(0);
        // The body becomes the notification text unchanged.
        assertEquals("New practice set", push.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com.elrotor.resolve.photo.ai.screen.HomeActivity",
                shadowOf(push.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
