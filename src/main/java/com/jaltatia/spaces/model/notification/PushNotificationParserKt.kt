/*
 * Turns the string map of a push payload into typed notifications, with one extension property per
 * kind, each chosen by PushNotificationParser from the category entry. Required keys go through
 * getMandatoryField, which throws InvalidFieldPushNotificationException naming the missing key,
 * while optional keys are read directly and may give null. Two kinds also decode a nested JSON
 * string: the mark-as-read content and the calendar data. Their JSON and time parse errors become
 * InvalidPushNotificationException, but only where the code catches them.
 */
package com.jaltatia.spaces.model.notification

import com.jaltatia.spaces.api.LoganUserInfo
import com.jaltatia.spaces.api.asCallType
import com.jaltatia.spaces.api.event.CalendarEventType
import com.jaltatia.spaces.api.event.CalendarProviderEvent
import com.jaltatia.spaces.api.event.asCalendarEventType
import com.jaltatia.spaces.api.event.asCalendarItemCreatedEvent
import com.jaltatia.spaces.api.event.asCalendarItemDeletedEvent
import com.jaltatia.spaces.api.event.asCalendarItemUpdatedEvent
import com.jaltatia.spaces.api.json.CalendarEventData
import com.jaltatia.spaces.calendar.CalendarProvider
import com.jaltatia.spaces.ui.notification.deletedMessages
import com.jaltatia.spaces.ui.notification.lastMessageId
import com.jaltatia.spaces.util.parseUsingMoshi
import org.json.JSONException
import org.json.JSONObject
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeParseException

/**
 * Category values are matched exactly as map keys against the payload's category entry, so
 * spelling and case must agree.
 */
internal const val CATEGORY_CALL_OFFER = "space.call.offer"
internal const val CATEGORY_CALL_CANCELLED = "space.call.cancelled"
internal const val CATEGORY_CHAT = "chat"
internal const val CATEGORY_MEETING = "meeting"
internal const val CATEGORY_IDEA = "idea"
internal const val CATEGORY_MESSAGE_UPDATED = "app.event.message.updated"
internal const val CATEGORY_IDEA_UPDATED = "app.event.idea.updated"
internal const val CATEGORY_TASK_UPDATED = "app.event.task.updated"
internal const val CATEGORY_MESSAGE_DELETED = "app.event.message.removed"
internal const val CATEGORY_TASK = "task"
internal const val CATEGORY_MESSAGES_DELETED_BATCH = "topic.messages.deleted.batch"
internal const val CATEGORY_TOPIC_MARK_AS_READ = "topic.markread"
internal const val CATEGORY_CALENDAR = "INTEGRATION_SERVICES_EVENT"

/**
 * FIELD_CATEGORY is internal because the dispatcher in PushNotificationParser reads it, while the
 * other key names stay private to these parsers.
 */
internal const val FIELD_CATEGORY = "category"
private const val FIELD_CONTENT = "content"
private const val FIELD_TOPIC_ID = "topicId"
private const val FIELD_MESSAGES_LAST_READ_TIME = "messagesLastReadTime"
private const val FIELD_UNREAD_MESSAGES_COUNT = "unreadMessagesCount"
private const val FIELD_UNREAD_MENTIONS_COUNT = "unreadMentionsCount"
private const val FIELD_BODY = "body"
private const val FIELD_MSG_ID = "msgId"
private const val FIELD_TITLE = "title"
private const val FIELD_SENDER_ID = "senderId"
private const val FIELD_SENDER_TYPE = "senderType"
/**
 * Both call offers and messages use this value when senderType is absent.
 */
private const val DEFAULT_SENDER_TYPE = "user"
private const val FIELD_ICON = "icon"
private const val FIELD_CREATED = "created"
private const val FIELD_CALL_TYPE = "callType"
private const val FIELD_BODY_RESOURCE_ID = "bodyResourceId"
private const val FIELD_RESOURCE_TYPE = "resourceType"
private const val FIELD_DATA = "data"
private const val FIELD_CHANGE_TYPE = "changeType"
private const val FIELD_DELETED_MESSAGES = "deletedMessages"
private const val FIELD_LAST_MESSAGE = "lastMessage"
private const val FIELD_UPDATED_TOPIC_SORT_VALUE = "updatedTopicSortValue"

/**
 * These are the two accepted resourceType values for calendar payloads, and any other value is
 * rejected.
 */
private const val RESOURCE_TYPE_CALENDAR = "calendar"
private const val RESOURCE_TYPE_CALENDAR_PROVIDER = "oauth"

/**
 * The sender's name comes from the title and its identity from senderId. A missing senderType
 * falls back to "user".
 */
internal val Map<String, String>.asCallOfferNotification
    get(): CallOfferNotification = CallOfferNotification(
        category = getMandatoryField(FIELD_CATEGORY),
        spaceId = getMandatoryField(FIELD_TOPIC_ID),
        msgId = getMandatoryField(FIELD_MSG_ID),
        sender = LoganUserInfo(
            identity = getMandatoryField(FIELD_SENDER_ID),
            displayName = getMandatoryField(FIELD_TITLE),
            userType = this[FIELD_SENDER_TYPE] ?: DEFAULT_SENDER_TYPE,
            _pictureUrl = this[FIELD_ICON]
        ),
        callType = this[FIELD_CALL_TYPE]?.asCallType
    )

/**
 * Only category and topicId are required, and any other keys are ignored.
 */
internal val Map<String, String>.asCallCancelledNotification
    get(): CallCancelledNotification = CallCancelledNotification(
        category = getMandatoryField(FIELD_CATEGORY),
        spaceId = getMandatoryField(FIELD_TOPIC_ID)
    )

/**
 * Title is read twice, as the message title and as the sender name.
 */
internal val Map<String, String>.asMessageNotification: MessageNotification
    get() = MessageNotification(
        category = getMandatoryField(FIELD_CATEGORY),
        spaceId = getMandatoryField(FIELD_TOPIC_ID),
        body = getMandatoryField(FIELD_BODY),
        msgId = getMandatoryField(FIELD_MSG_ID),
        title = getMandatoryField(FIELD_TITLE),
        sender = LoganUserInfo(
            identity = getMandatoryField(FIELD_SENDER_ID),
            displayName = getMandatoryField(FIELD_TITLE),
            userType = this[FIELD_SENDER_TYPE] ?: DEFAULT_SENDER_TYPE,
            _pictureUrl = this[FIELD_ICON]
        ),
        created = this[FIELD_CREATED],
        bodyResource = this[FIELD_BODY_RESOURCE_ID]?.asBodyResourceType
    )

/**
 * Only category and topicId are mandatory. The deleted messages, last message and sort value stay
 * null when their keys are missing, and the first two are decoded by helpers.
 */
internal val Map<String, String>.asMessagesDeletedBatchNotification
    get() = MessagesDeletedBatchNotification(
        category = getMandatoryField(FIELD_CATEGORY),
        spaceId = getMandatoryField(FIELD_TOPIC_ID),
        deletedMessages = this[FIELD_DELETED_MESSAGES]?.deletedMessages,
        lastMessageId = this[FIELD_LAST_MESSAGE]?.lastMessageId,
        updatedTopicSortValue = this[FIELD_UPDATED_TOPIC_SORT_VALUE]
    )

internal val Map<String, String>.asTopicMarkAsReadNotification: TopicMarkAsReadNotification
    get() {
        // content holds JSON text, and a malformed or missing value fails here before any other
        // key is read. The JSONException from this constructor is not caught in this getter.
        val content = JSONObject(getMandatoryField(FIELD_CONTENT))
        // The read time is mandatory and goes through Instant.parse. The two counts use optInt, so
        // an absent or non-numeric count becomes 0.
        return TopicMarkAsReadNotification(
            category = getMandatoryField(FIELD_CATEGORY),
            spaceId = getMandatoryField(FIELD_TOPIC_ID),
            messagesLastReadTime = content.getMandatoryInstant(FIELD_MESSAGES_LAST_READ_TIME),
            unreadMessagesCount = content.optInt(FIELD_UNREAD_MESSAGES_COUNT),
            unreadMentionsCount = content.optInt(FIELD_UNREAD_MENTIONS_COUNT)
        )
    }

/**
 * Returns the value for field or throws with that key's name. A key mapped to an empty string
 * counts as present.
 */
@Suppress("NullableToStringCall")
fun Map<String, String>.getMandatoryField(field: String): String = get(field) ?: throw InvalidFieldPushNotificationException(field)

/**
 * resourceType, changeType and data are all required. data is decoded into CalendarEventData
 * before resourceType is checked, so malformed data fails even when the resource type is unknown.
 */
internal val Map<String, String>.asCalendarNotification: Notification
    get() = try {
        val resourceType = getMandatoryField(FIELD_RESOURCE_TYPE)
        val changeType = getMandatoryField(FIELD_CHANGE_TYPE).asCalendarEventType
        val data = JSONObject(getMandatoryField(FIELD_DATA)).parseUsingMoshi(CalendarEventData::class.java)
        // For example, resourceType calendar with an updated change gives a CalendarNotification
        // holding data.asCalendarItemUpdatedEvent. With oauth, the change type and the provider
        // named in data are wrapped together instead.
        when (resourceType) {
            RESOURCE_TYPE_CALENDAR -> {
                // Category is set to the resource type, not the payload category, which is
                // INTEGRATION_SERVICES_EVENT when dispatched through PushNotificationParser.
                CalendarNotification(
                    category = RESOURCE_TYPE_CALENDAR,
                    event = when (changeType) {
                        // This when has no else branch, so it must cover every CalendarEventType
                        // value, and a new value needs a branch here.
                        CalendarEventType.CREATED -> data.asCalendarItemCreatedEvent
                        CalendarEventType.UPDATED -> data.asCalendarItemUpdatedEvent
                        CalendarEventType.DELETED -> data.asCalendarItemDeletedEvent
                    }
                )
            }
            RESOURCE_TYPE_CALENDAR_PROVIDER -> {
                CalendarProviderNotification(
                    category = RESOURCE_TYPE_CALENDAR_PROVIDER,
                    event = CalendarProviderEvent(
                        changeType = changeType,
                        provider = CalendarProvider.fromString(data.provider)
                    )
                )
            }
            else -> throw InvalidFieldPushNotificationException(FIELD_RESOURCE_TYPE)
        }
    } catch (e: JSONException) {
        // Only JSONException is wrapped here. An InvalidFieldPushNotificationException from a
        // missing key or an unknown resourceType passes through unchanged.
        throw InvalidPushNotificationException(e)
    }

/**
 * A missing key makes getString throw JSONException, and text Instant.parse rejects throws
 * DateTimeParseException. Both surface as InvalidPushNotificationException.
 */
private fun JSONObject.getMandatoryInstant(fieldName: String): Instant = try {
    Instant.parse(getString(fieldName))
} catch (e: JSONException) {
    throw InvalidPushNotificationException(e)
} catch (e: DateTimeParseException) {
    throw InvalidPushNotificationException(e)
}

/**
 * Gives null when bodyResourceId names no BodyResourceType constant.
 */
private val String.asBodyResourceType
    get() = parseBodyResourceString(this)

/**
 * Scans the enum constants in order and compares names exactly and case-sensitively. So a
 * lowercase spelling of a constant name returns null.
 */
fun parseBodyResourceString(string: String): BodyResourceType? =
    BodyResourceType.values().find {
        it.name == string
    }
