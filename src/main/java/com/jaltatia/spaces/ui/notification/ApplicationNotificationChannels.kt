/*
 * Registers the app's four notification channels, so that posts using their ids get a name, a
 * description and an importance that the user can see and change in settings.
 * createNotificationChannels is the only public entry point. Each private creator it runs builds a
 * NotificationChannel from string resources and passes it to the NotificationManager that
 * getNotificationManager returns.
 */
package com.jaltatia.spaces.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import com.jaltatia.spaces.R
import com.jaltatia.android.spaces.utilities.getNotificationManager

/**
 * createNotification in NotificationUtil gives this channel id to every builder it makes, so
 * general, chat, failed-message and waiting-room notifications all post to this high-importance
 * channel.
 */
const val CHANNEL_ID = "Spaces"

/**
 * Initialises application notification channels for Android Oreo and above devices.
 */
fun Context.createNotificationChannels() {
    // Channels exist only from API 26. On older devices this block is skipped and
    // NotificationCompat ignores the channel id. Registering a channel id that already exists
    // again does not create a second channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        createGeneralNotificationChannel()
        createConferenceForegroundServiceNotificationChannel()
        createCallingNotificationChannel()
        createFileDownloadNotificationChannel()
    }
}

@RequiresApi(Build.VERSION_CODES.O)
private fun Context.createGeneralNotificationChannel() {
    val importance = NotificationManager.IMPORTANCE_HIGH
    val channel = NotificationChannel(CHANNEL_ID, getString(R.string.notification_channel_name_spaces), importance).apply {
        description = this@createGeneralNotificationChannel.getString(R.string.notification_channel_description_spaces)
        // Configure the notification channel.
        enableLights(true)
        lightColor = Color.BLUE
        enableVibration(true)
    }
    // register channel
    getNotificationManager().createNotificationChannel(channel)
}

@RequiresApi(Build.VERSION_CODES.O)
private fun Context.createConferenceForegroundServiceNotificationChannel() {
    val channelId = "Active Conference"
    // Low importance keeps the ongoing-conference notification silent, with no heads-up popup.
    val importance = NotificationManager.IMPORTANCE_LOW
    val channel = NotificationChannel(channelId, getString(R.string.notification_channel_name_conference), importance).apply {
        description = this@createConferenceForegroundServiceNotificationChannel.getString(R.string.notification_channel_conference_description)
    }
    // register channel
    getNotificationManager().createNotificationChannel(channel)
}

// The channel that the incoming call notification posts to.
@RequiresApi(Build.VERSION_CODES.O)
private fun Context.createCallingNotificationChannel() {
    val channel = NotificationChannel("Spaces Calling", getString(R.string.notification_channel_name_calling), NotificationManager.IMPORTANCE_HIGH).apply {
        description = this@createCallingNotificationChannel.getString(R.string.notification_channel_description_calling)
    }
    getNotificationManager().createNotificationChannel(channel)
}

// The channel that the file download progress and result notifications post to.
@RequiresApi(Build.VERSION_CODES.O)
private fun Context.createFileDownloadNotificationChannel() {
    // Default importance lets download notifications make sound without showing a heads-up popup.
    val channel = NotificationChannel("File Download", getString(R.string.notification_channel_name_download), NotificationManager.IMPORTANCE_DEFAULT).apply {
        description = this@createFileDownloadNotificationChannel.getString(R.string.notification_channel_description_download)
    }
    getNotificationManager().createNotificationChannel(channel)
}
