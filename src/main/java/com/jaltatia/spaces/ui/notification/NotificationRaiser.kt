/*
 * Declares how the app shows and withdraws its notifications: generic pushes, per-space chat
 * conversations, failed sends, incoming calls and waiting-room events. Raise and cancel calls come
 * in pairs. NotificationRaiserImpl keys each notification by the hashCode of the id string, so the
 * cancel call must get the same string the raise call used.
 */
package com.jaltatia.spaces.ui.notification

import android.app.Notification
import com.jaltatia.spaces.api.Space
import com.jaltatia.spaces.call.IncomingCallOffer
import com.jaltatia.spaces.model.notification.MessageNotification
import com.jaltatia.spaces.model.notification.NotificationData

interface NotificationRaiser {

    /**
     * Raise Android notification from [NotificationData].
     */
    fun raiseNotification(data: NotificationData)

    /**
     * Cancels all notifications for given [topicId].
     */
    fun cancelNotifications(topicId: String)

    /**
     * Cancels all previously sent notifications for current client
     */
    fun cancelAllNotifications()

    /**
     * url and attachmentBody default to null. Passing false for isSingleParty marks the
     * conversation as a group.
     */
    fun raiseChatNotification(notification: MessageNotification, isSingleParty: Boolean, url: String? = null, attachmentBody: String? = null)

    fun updateMessageInChatNotification(notification: MessageNotification, url: String?, attachmentBody: String?)

    /**
     * If every message is removed, the space's chat notification is cancelled.
     */
    fun removeMessagesFromChatNotification(messageIds: List<String>, space: Space)

    /**
     * Returns null when no matching notification is on screen.
     */
    fun getNotificationForTopic(topicId: String): Notification?

    fun cancelNotificationsForSpace(spaceId: String)

    fun raiseFailedMessageNotificationForTopic(title: String, spaceId: String, auxiliary: Boolean)

    fun cancelFailedMessagesNotificationForSpace(spaceId: String)

    fun raiseIncomingCallNotification(offer: IncomingCallOffer)

    fun cancelIncomingCallNotification(callId: String)

    fun raiseWaitingRoomRejectedNotification(spaceId: String, spaceName: String)

    fun raiseWaitingRoomFailedNotification(spaceId: String, spaceName: String)

    fun raiseWaitingRoomParticipantsWaitingNotification(spaceId: String, spaceName: String)

    fun cancelWaitingRoomParticipantsWaitingNotification(spaceId: String)
}
