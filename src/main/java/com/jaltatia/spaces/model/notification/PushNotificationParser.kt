/*
 * Picks a parser by the payload's category entry and returns the Notification it builds. An absent
 * or unregistered category gives null, and nothing is parsed.
 */
package com.jaltatia.spaces.model.notification

object PushNotificationParser {

    /**
     * Eight categories share asMessageNotification. So chat, task, idea, meeting and the updated
     * and removed events all yield a MessageNotification, and the payload's own category keeps
     * them apart.
     */
    private val knownParsers: Map<String, (Map<String, String>) -> Notification> = mapOf(
        CATEGORY_CALL_OFFER to Map<String, String>::asCallOfferNotification,
        CATEGORY_CALL_CANCELLED to Map<String, String>::asCallCancelledNotification,
        CATEGORY_MESSAGES_DELETED_BATCH to Map<String, String>::asMessagesDeletedBatchNotification,
        CATEGORY_TOPIC_MARK_AS_READ to Map<String, String>::asTopicMarkAsReadNotification,
        CATEGORY_CHAT to Map<String, String>::asMessageNotification,
        CATEGORY_TASK to Map<String, String>::asMessageNotification,
        CATEGORY_IDEA to Map<String, String>::asMessageNotification,
        CATEGORY_MEETING to Map<String, String>::asMessageNotification,
        CATEGORY_MESSAGE_UPDATED to Map<String, String>::asMessageNotification,
        CATEGORY_IDEA_UPDATED to Map<String, String>::asMessageNotification,
        CATEGORY_TASK_UPDATED to Map<String, String>::asMessageNotification,
        CATEGORY_MESSAGE_DELETED to Map<String, String>::asMessageNotification,
        CATEGORY_CALENDAR to Map<String, String>::asCalendarNotification,
    )

    /**
     * Only the category lookup is null-safe. A known category with missing required keys lets the
     * parser's exception escape to the caller.
     */
    fun parseNotification(notificationData: Map<String, String>): Notification? = notificationData[FIELD_CATEGORY]
        ?.let { knownParsers[it] }
        ?.invoke(notificationData)
}
