package compat

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The daily reminder channel (API 26+). */
object NotificationChannelBuilder {
    const val CHANNEL_ID = "daily_reminder"

    /** Channels exist from API 26 only; callers check the version first. */
    fun ensureLoaded() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "Notification channels need API 26" }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(name: String): NotificationChannel =
        NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT)
}
