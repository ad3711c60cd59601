/*
 * Acts as a voice interaction service that posts a persistent notification when the system reports
 * it ready, and clears this app's notifications on shutdown. In onReady it first creates the
 * notification channel on Android 8.0 and later, then builds an ongoing notification. Tapping that
 * notification launches the intent returned by createAssistIntent through an immutable
 * PendingIntent. The channel ID and the notification ID are fixed constants, so each later onReady
 * call replaces the same notification.
 */
package com.velvenex.w.window

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.graphics.Color
import android.os.Build
import android.service.voice.VoiceInteractionService
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.velvenex.w.window.ext.createAssistIntent
import timber.log.Timber

class WindowService : VoiceInteractionService() {

    override fun onShutdown() {
        super.onShutdown()
        Timber.i("onShutdown")
        // cancelAll removes every notification this app has posted, not only the one posted under
        // NOTIFICATION_ID.
        NotificationManagerCompat.from(this).cancelAll()
    }

    override fun onReady() {
        super.onReady()
        Timber.i("onReady")
        showForegroundNotification()
    }

    private fun showForegroundNotification() {
        val nm = NotificationManagerCompat.from(this)

        // Notification channels exist only from Android 8.0; creating a channel that already
        // exists with this ID does not change the importance the user has already set for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "Window Activated",
                    NotificationManager.IMPORTANCE_HIGH
                ).also { nc ->
                    nc.description =
                        "Shows when Window is currently active and provides a shortcut for opening system settings"
                    nc.enableLights(true)
                    nc.lightColor = Color.BLUE
                }
            )
        }

        // FLAG_IMMUTABLE stops the sender that fires this PendingIntent from changing the wrapped
        // intent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            createAssistIntent(),
            PendingIntent.FLAG_IMMUTABLE
        )

        // Because the notification is ongoing and not auto-cancelled, it stays in place after it
        // is tapped. PRIORITY_MAX applies only below Android 8.0, where the channel importance set
        // above does not exist.
        val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
            .setAutoCancel(false)
            .setShowWhen(false)
            .setDefaults(Notification.DEFAULT_ALL)
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setTicker("Window is Active")
            .setContentTitle("Window activated")
            .setContentText("Tap to turn off Window")
            .setContentIntent(pendingIntent)
            .build()

        // Posting again under the same ID updates the existing notification instead of adding a
        // second one.
        nm.notify(NOTIFICATION_ID, notification)
    }

    companion object {
        /**
         * Changing this ID would create a separate channel, leaving the old channel and its user
         * settings behind.
         */
        private const val NOTIFICATION_CHANNEL_ID = "Window.Channel.Activated"
        private const val NOTIFICATION_ID = 100001
    }
}
