package com.jaltatia.spaces.ui.notification

import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.model.notification.NotificationData
import com.jaltatia.spaces.ui.MainActivity
import io.zang.spaces.api.canPlayNotificationSound

/**
 * Creates [PendingIntent] for a "notification open" action.
 */
fun Context.getNotificationPendingIntent(notification: NotificationData): PendingIntent =
    getNotificationPendingIntent(
        notification.topicId,
        notification.category,
        notification.msgId,
        notification.sender.identity
    )

/**
 * Creates [PendingIntent] for a "notification open" action.
 *
 * @receiver The [Context] which is used to create the [PendingIntent].
 * @param topicId An id of a topic which is shared as part of the notification intent extras
 * @param category The category which is shared as part of the notification intent extras
 * @param msgId The id of the notification message as part of the notification intent extras
 * @param senderId The id of a sender as part of the notification intent extras
 * @return the configured `PendingIntent`
 */
fun Context.getNotificationPendingIntent(topicId: String, category: String?, msgId: String, senderId: String?): PendingIntent {
    // Every notification uses request code 0. PendingIntents stay distinct only because
    // Intent.filterEquals compares action and data, which differ per topic and message; extras are
    // not compared.
    return PendingIntent.getActivity(
        this,
        0,
        buildNotificationIntent(this, topicId, msgId, category, senderId),
        PendingIntent.FLAG_ONE_SHOT
    )
}

private fun buildNotificationIntent(context: Context, topicId: String?, msgId: String?, category: String?, senderId: String?): Intent {
    return Intent(context, MainActivity::class.java).apply {
        // A null id is written as "null" in both data and action.
        setData(Uri.fromParts("zspntf", "$topicId/$msgId", null))
        action = "ntf.$topicId.$msgId"
        putExtra("topicId", topicId)
        putExtra("category", category)
        putExtra("senderId", senderId)
        putExtra("msgId", msgId)
        // If MainActivity is already in the task, activities above it are closed.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }
}

/**
 * Builds [NotificationCompat.Builder] for a message notification.
 *
 * @receiver The [Context] which is used to create the [NotificationCompat.Builder].
 * @param title The title of the notification.
 * @param body The body of the notification.
 * @param pendingIntent The `PendingIntent` which is set as the [NotificationCompat.Builder] content intent.
 * @return the configured `NotificationCompat.Builder` instance
 */
fun Context.createNotification(title: String?, body: String?, pendingIntent: PendingIntent?): NotificationCompat.Builder =
    NotificationCompat.Builder(this, CHANNEL_ID).apply {
        // This priority applies only below API 26; from API 26 the channel importance decides.
        priority = NotificationCompat.PRIORITY_HIGH
        setSmallIcon(R.drawable.ic_notification_icon)
        setContentTitle(title)
        setContentText(body)
        // Content text shows one line, and the big text shows the full body when expanded.
        setStyle(NotificationCompat.BigTextStyle().bigText(body))
        // The notification is removed when tapped.
        setAutoCancel(true)
        setCategory(NotificationCompat.CATEGORY_MESSAGE)
        setContentIntent(pendingIntent)

        // From API 26 the channel's sound applies and this setting is ignored.
        if (this@createNotification.canPlayNotificationSound) {
            setSound(getNotificationSoundUri(this@createNotification))
        }
    }

private fun getNotificationSoundUri(context: Context): Uri {
    return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + R.raw.tone_vibes)
}
