/*
 * Builds the notifications for a file download. While the download runs, an ongoing progress
 * notification offers a cancel action. Afterwards, a result notification's title says completed or
 * failed depending on whether a Uri was produced, and it opens the file when there is one. Both
 * use the "File Download" channel.
 */
package com.jaltatia.spaces.ui.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.jaltatia.android.spaces.utilities.getNotificationManagerCompat
import com.jaltatia.spaces.R

fun Context.createDownloadProgressNotification(
    fileName: String,
    progress: Int,
    cancelPendingIntent: PendingIntent,
    isSharing: Boolean = false
): Notification {
    return NotificationCompat.Builder(this, "File Download").apply {
        setSmallIcon(R.drawable.ic_launcher_foreground)
        setContentTitle(getString(R.string.download_in_progress))
        setSubText(getString(R.string.attachment_download_notification_description, fileName))
        // Progress is out of 100, so the caller passes a percentage; 40 fills the bar to two
        // fifths.
        setProgress(100, progress, false)
        setOngoing(true)
        setSilent(isSharing)
        setOnlyAlertOnce(true)
        addAction(R.drawable.ic_close_black_24dp, getString(R.string.cancel), cancelPendingIntent)
    }.build()
}

fun Context.raiseDownloadResultNotification(
    notificationId: Int,
    uri: Uri?,
    fileName: String,
    fileType: String
) {
    // Posting under the same notificationId replaces whatever notification already holds that id.
    getNotificationManagerCompat(this).notify(
        notificationId,
        createDownloadResultNotification(uri, fileName, fileType)
    )
}

private fun Context.createDownloadResultNotification(
    uri: Uri?,
    fileName: String,
    fileType: String
): Notification {
    val builder = NotificationCompat.Builder(this, "File Download")

    builder.setSmallIcon(R.drawable.ic_launcher_foreground)
    builder.setContentTitle(getString(if (uri != null) R.string.download_completed else R.string.download_failed))
    builder.setSubText(fileName)
    builder.setAutoCancel(true)
    builder.setOngoing(false)

    // Only a successful download gets a tap action; the read grant lets the viewing app open the
    // uri.
    uri?.let {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION.or(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            setDataAndType(uri, fileType)
        }

        // Request code 0 with FLAG_CANCEL_CURRENT means a result for the same uri and type cancels
        // the earlier pending intent and creates a new one.
        builder.setContentIntent(
            PendingIntent.getActivity(
                this,
                0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT.or(PendingIntent.FLAG_IMMUTABLE)
            )
        )
    }

    return builder.build()
}
