/*
 * Plays a message notification sound once and never throws for the cases it handles. A null sound
 * URI, or a null Ringtone for that URI, is logged and nothing plays. A SecurityException from the
 * channel lookup, the default lookup or playback is logged instead of propagating.
 */
package com.jaltatia.spaces.util

import android.content.Context
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.jaltatia.android.spaces.utilities.getNotificationManagerCompat
import org.slf4j.LoggerFactory

private val logger = LoggerFactory.getLogger("Ringtone")

/**
 * Plays the notification ringtone sound.
 *
 * This function retrieves the notification channel for "Spaces" (if applicable) to get the sound URI,
 * or uses the default ringtone URI. It then plays the ringtone.
 */
fun Context.playMessageNotificationSound() {
    // Declared outside the try so the catch can log the URI. It stays null if the exception comes
    // before assignment.
    var ringtoneUri: Uri? = null
    try {
        ringtoneUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getNotificationManagerCompat().getNotificationChannel("Spaces")?.sound
                    ?: RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION)
        } else {
            RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION)
        } ?: run {
            // The return inside run exits the whole function, so getRingtone and play are skipped
            // when no URI is found.
            logger.error("Notification ringtone URI is null")
            return
        }
        RingtoneManager.getRingtone(this, ringtoneUri)?.apply {
            // Set before play() so that playback uses notification-communication usage and
            // sonification content type.
            audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                    .build()
            play()
        } ?: run {
            logger.error("Notification ringtone for URI <{}> is null", ringtoneUri)
        }
    } catch (e: SecurityException) {
        logger.error("Notification ringtone for URI <{}> failed: {}", ringtoneUri, e.message)
    }
}
