/*
 * Decides whether an incoming push notification becomes a system notification. While the app is in
 * the foreground, a resumed activity implementing ForegroundPushNotificationHandler gets first
 * chance to handle it. If that activity declines or there is none, the notification is filtered by
 * sender, app-wide settings, per-space settings and category before NotificationRaiser shows it.
 * The checks run in this order, and the first one that fails drops the notification.
 */
package com.jaltatia.spaces.model.notification

import android.content.Context
import com.jaltatia.spaces.injection.ApplicationContext
import com.jaltatia.spaces.model.CurrentUserManager
import com.jaltatia.spaces.ui.ActivityLifecycleTracker
import com.jaltatia.spaces.ui.isBackground
import com.jaltatia.spaces.ui.notification.NotificationRaiser
import com.briveza.log.UcLog
import io.zang.spaces.api.canShowNotifications
import io.zang.spaces.api.canShowNotificationsForTopic
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushNotificationProcessorImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val activityLifecycleTracker: ActivityLifecycleTracker,
    private val currentUserManager: CurrentUserManager,
    private val notificationRaiser: NotificationRaiser
) : PushNotificationProcessor {

    private val logTag = "NotificationProcessor"

    override fun onPushNotification(notification: NotificationData) {
        processNotification(notification)
    }

    private fun processNotification(notification: NotificationData) {
        if (!(notificationHandledByForegroundActivity(notification))) {
            handlePushNotification(notification)
        }
    }

    private fun notificationHandledByForegroundActivity(notification: NotificationData): Boolean {
        // In the background no activity is asked, so the notification goes straight to filtering.
        if (!isBackground) {
            val localPushNotificationHandler = activityLifecycleTracker.resumedActivity
            // The handler is called only when the resumed activity implements the interface; a
            // false result lets filtering continue.
            if (localPushNotificationHandler is ForegroundPushNotificationHandler && localPushNotificationHandler.onPushNotification(notification)) {
                UcLog.d(logTag, "Foreground activity handled the notification")
                return true
            }
        }
        return false
    }

    private fun handlePushNotification(notification: NotificationData) {
        // Drops messages whose sender identity equals the current user's last used id.
        if (notification.senderIdMatches(currentUserManager.myIdLastUsed)) {
            UcLog.d(
                logTag, "Ignoring received notification because from self"
            )
            return
        }

        // Check whether the settings of the application allow to handle such notifications
        if (!context.canShowNotifications()) {
            UcLog.d(
                logTag,
                "Ignoring received notification because user has disabled notifications"
            )
            return
        }
        // Check whether the settings of the space allows to handle such notifications
        if (!context.canShowNotificationsForTopic(notification.topicId)) {
            UcLog.d(
                logTag,
                "Ignoring received notification because notifications are disabled for this space"
            )
            return
        }
        // Removed-message events never produce a notification here.
        if ("app.event.message.removed" == notification.category) {
            return
        }

        // Call offers and cancellations are dropped too; a null category passes both category
        // checks.
        if ("space.call.offer" == notification.category || "space.call.cancelled" == notification.category) {
           return
        }

        // Reached only after every filter above has passed.
        notificationRaiser.raiseNotification(notification)
    }
}
