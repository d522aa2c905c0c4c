package com.jaltatia.spaces.ui.notification

import android.app.NotificationManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import com.jaltatia.spaces.R
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.notification.NotificationData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.briveza.log.UcLog
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationRaiserImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val notificationManager: NotificationManager,
    private val powerManager: PowerManager
) : NotificationRaiser {

    private val logTag = "NotificationRaiser"

    private val resources: Resources = context.resources

    /**
     * Converts [NotificationData] to Android notification and display it.
     */
    override fun raiseNotification(data: NotificationData) {
        // The partial wake lock keeps the CPU running while the avatar loads. It is never released
        // here; the 5 s timeout ends it.
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Spaces::Notification")
        wakeLock.acquire(5_000L) // in ms
        with<NotificationCompat.Builder, Unit>(prepareNotificationBuilder(data)) {
            // notify runs only in onResourceReady, after the circle-cropped avatar has been set as
            // the large icon.
            val target = object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    setLargeIcon(resource)
                    UcLog.d(logTag, "Raising notification for topic ${data.topicId}")
                    notificationManager.notify(getNotificationId(data), build())
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            }

            Glide.with(context)
                .asBitmap()
                .load(data.sender.pictureUrl)
                .error(R.drawable.ic_common_avatar_36dp)
                .circleCrop()
                .into(target)
        }
    }

    override fun cancelNotifications(topicId: String) {
        notificationManager.cancel(topicId.hashCode())
    }

    override fun cancelAllNotifications() {
        notificationManager.cancelAll()
    }

    override fun raiseFailedMessageNotificationForTopic(spaceTitle: String, spaceId: String, auxiliary: Boolean) {
        val body = resources.getString(R.string.failed_message_notification, spaceTitle)
        val pendingIntent = context.getNotificationPendingIntent(spaceId, null, "", null)
        notificationManager.notify(failedMessagesNotificationId(spaceId), context.createNotification(spaceTitle, body, pendingIntent).build())
    }

    override fun cancelFailedMessagesNotificationForSpace(spaceId: String) {
        notificationManager.cancel(failedMessagesNotificationId(spaceId))
    }

    private fun failedMessagesNotificationId(spaceId: String) = "failed:$spaceId".hashCode()

    private fun prepareNotificationBuilder(data: NotificationData) =
        context.createNotification(
            data.title,
            fillBodyTemplate(data),
            context.getNotificationPendingIntent(data)
        )

    /**
     * Example: body "Ann {resid} a.pdf" with a placeholder type gives "Ann " plus the string
     * formatted with "a.pdf". Other types give "Ann <string> a.pdf", trimmed. Without bodyResource
     * or a marker, the body is returned unchanged. Only the first marker is handled.
     */
    private fun fillBodyTemplate(data: NotificationData): String {
        data.bodyResource?.let { resourceType ->
            val index = data.body.indexOf(MARK_RESOURCE)
            return if (index >= 0) {
                var text = data.body.take(index) // it's safe, index is verified and never negative
                text = if (resourceType.usesPlaceholder) {
                    text + resources.getString(resourceType.resourceString, data.body.substring(index + MARK_RESOURCE.length).trim())
                } else {
                    "${text}${resources.getString(resourceType.resourceString)} ${data.body.substring(index + MARK_RESOURCE.length).trim()}".trim()
                }
                text
            } else {
                data.body
            }
        }
        return data.body
    }

    /**
     * The same hash is used to cancel, and a new notification for a topic replaces the previous
     * one. Topics with equal hashes share one slot.
     */
    private fun getNotificationId(data: NotificationData): Int {
        return data.topicId.hashCode()
    }
}
