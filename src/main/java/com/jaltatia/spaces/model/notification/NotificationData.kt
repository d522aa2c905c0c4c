package com.jaltatia.spaces.model.notification

import com.jaltatia.spaces.api.LoganUserInfo

/**
 * @see PushNotificationProcessor
 */
data class NotificationData (
        /**
         * The text content of the message
         */
        val body: String,

        /**
         * The topic id (space id) of the notification
         */
        val topicId: String,

        /**
         * The FCM message category (type)
         */
        val category: String?,

        /**
         * The cloud messaging id of the notification
         */
        val msgId: String,

        /**
         * The title
         */
        val title: String,

        /**
         * The user who sent the notification
         */
        val sender: LoganUserInfo,

        /**
         * The time the message was created
         */
        val created: String? = null,

        /**
         * The resource type identifying the body text
         */
        val bodyResource: BodyResourceType? = null
) {

    /**
     * A null id matches only when sender.identity is also null.
     */
    fun senderIdMatches(id: String?) = sender.identity == id

}

@Throws(InvalidPushNotificationException::class)
internal fun parseMessageData(data: Map<String, String>): NotificationData {
    // Throws at the first absent mandatory key. Optional keys that are absent become null.
    return NotificationData(
            body = data.getMandatoryField("body"),
            topicId = data.getMandatoryField("topicId"),
            category = data["category"],
            msgId = data.getMandatoryField("msgId"),
            title = data.getMandatoryField("title"),
            sender = LoganUserInfo(
                    identity = data.getMandatoryField("senderId"),
                    displayName = data.getMandatoryField("title"),
                    userType = data["senderType"] ?: "user",
                    _pictureUrl = data["icon"]
            ),
            created = data["created"],
            bodyResource = data["bodyResourceId"]?.asBodyResourceType
    )
}

private val String.asBodyResourceType: BodyResourceType?
    get() {
        return parseBodyResourceString(this)
    }
