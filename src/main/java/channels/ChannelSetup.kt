package channels

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/** Settings of the daily reminder channel (API 26+). */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelSetup {
    fun configure(channel: NotificationChannel) {
        channel.enableVibration(true)
    }

    fun finishSetup(channel: NotificationChannel) {
        channel.setShowBadge(true)
    }
}
