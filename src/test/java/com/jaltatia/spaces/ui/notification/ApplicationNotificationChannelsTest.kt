package com.jaltatia.spaces.ui.notification

import android.app.NotificationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** At start the app registers its message channel (loud) and its active-conference channel (quiet). */
@RunWith(RobolectricTestRunner::class)
class ApplicationNotificationChannelsTest {

    @Test
    fun registersMessageAndConferenceChannels() {
        val app = RuntimeEnvironment.getApplication()
        app.createNotificationChannels()

        val manager = app.getSystemService(NotificationManager::class.java)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(CHANNEL_ID).importance)
        assertEquals(NotificationManager.IMPORTANCE_LOW, manager.getNotificationChannel("Active Conference").importance)
    }
}
