package com.velvenex.w.window

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WindowServiceTest {

    @Test
    fun readyPostsTheOngoingNotificationAndShutdownClearsIt() {
        val service = Robolectric.buildService(WindowService::class.java).create().get()
        val notifications = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        service.onReady()
        val notification = notifications.allNotifications.single()
        assertEquals("Window activated", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Tap to turn off Window", notification.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals("Window.Channel.Activated", notifications.notificationChannels.single().id)
        assertEquals(Settings.ACTION_VOICE_INPUT_SETTINGS,
            shadowOf(notification.contentIntent).savedIntent.action)

        // A second onReady replaces the notification instead of adding one.
        service.onReady()
        assertEquals(1, notifications.allNotifications.size)

        service.onShutdown()
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
