/*
 * Turns an incoming message body into a system notification whose tap opens HomeActivity, and
 * creates the notification channel first on Android O and later so the post has a channel to land
 * in.
 */
package com.elrotor.resolve.photo.ai.fcm;

import compat.NotificationChannels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.screen.HomeActivity;

import messaging.BaseMessagingService;

public class FirebaseMessage extends BaseMessagingService {

  @Override
  
  public void sendNotification(String messageBody) {
    Intent intent = new Intent(this, HomeActivity.class);
    // CLEAR_TOP reuses an existing HomeActivity in the task and finishes the activities above it
    // instead of stacking another copy.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PendingIntent pendingIntent =
        PendingIntent.getActivity(this,  0, intent,  PendingIntent.FLAG_IMMUTABLE);

    // The builder and, on O and later, the channel created below both use this one id, which ties
    // the notification to that channel.
    String channelId = getString(R.string.default_notification_channel_id);
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    NotificationCompat.Builder notificationBuilder =
        new NotificationCompat.Builder(this, channelId)
            .setSmallIcon(2131231478)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent);

    NotificationManager notificationManager =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = NotificationChannels.create(channelId);
      notificationManager.createNotificationChannel(channel);
    }

    // A fixed id of 0 means each new message replaces the previous notification rather than adding
    // another.
    notificationManager.notify(0, notificationBuilder.build());
  }
}
