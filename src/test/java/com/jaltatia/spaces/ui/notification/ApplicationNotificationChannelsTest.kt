/*
 * Calls the application's createNotificationChannels in each test and reads the registered
 * channels back from NotificationManager. The first test checks the importance of the message
 * channel, stored under CHANNEL_ID, and of the conference channel, looked up by its id. The second
 * builds a download progress notification and checks that the channel it points to has been
 * registered.
 */
package com.jaltatia.spaces.ui.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * At start the app registers its message channel (loud), its active-conference channel (quiet) and
 * the channel its file download notifications post to.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationNotificationChannelsTest {

    @Test
    fun registersMessageAndConferenceChannels() {
        val app = RuntimeEnvironment.getApplication()
        app.createNotificationChannels()

        val manager = app.getSystemService(NotificationManager::class.java)
        // IMPORTANCE_HIGH lets message notifications pop up on screen, while the conference
        // channel's LOW keeps an ongoing call quiet.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(CHANNEL_ID).importance)
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("Active Conference").importance)
    }

    @Test
    fun registersTheChannelOfTheDownloadNotifications() {
        val app = RuntimeEnvironment.getApplication()
        app.createNotificationChannels()

        // An immutable broadcast with a plain action is enough here, since only the channel of the
        // built notification is read.
        val cancel = PendingIntent.getBroadcast(app, 0, Intent("cancel"), PendingIntent.FLAG_IMMUTABLE)
        val progress = app.createDownloadProgressNotification("report.pdf", 45, cancel)
        // This catches a notification that posts to a channel nobody created, which Android drops
        // on API 26 and above.
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(progress.channelId))
    }
}
