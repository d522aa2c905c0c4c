package com.jaltatia.spaces.api

import com.jaltatia.spaces.api.json.Callee
import com.jaltatia.spaces.api.json.MessageData

internal val DEBUG_MEMBERS = false
const val DEBUG_UNREAD_COUNT = false

private const val LARGE_MEETING_THRESHOLD = 12

/**
 * True only for idea or task update events; a null category gives false.
 */
fun isPostTaskUpdate(category: String?): Boolean =
    category in listOf("app.event.idea.updated", "app.event.task.updated")

internal val lastMessageUpdateCategories = setOf(
    "app.event.message.updated",
    "app.event.message.removed",
    "app.event.idea.updated",
    "app.event.task.updated"
)

val Member.asCallee: Callee
    get() = userInfo.asCallee


val LoganUserInfo.asCallee: Callee
    get() {
        // Only the first phone number is used; with none, the callee has no number.
        val phoneNumber = phoneNumbers.firstOrNull()
        return Callee(
            identity,
            phoneNumber?.value
        )
    }

internal val List<MessageData>.asKeyValuePairsList: List<Pair<String, MessageData>>
    get() = map { it.identity to it }

/**
 * Returns false when either created time is null, so an unknown timestamp never counts as newer.
 */
internal fun MessageData.isNewerThan(other: MessageData): Boolean {
    val thisCreated = created
    val otherCreated = other.created
    return when {
        thisCreated != null && otherCreated != null -> {
            thisCreated > otherCreated
        }
        else -> false
    }
}
