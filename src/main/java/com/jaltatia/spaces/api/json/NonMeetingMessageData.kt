/*
 * A sealed MessageData subtype with content, an optional chat count and mutable local-state
 * fields.
 */
package com.jaltatia.spaces.api.json

sealed interface NonMeetingMessageData : MessageData {
    val content: MessageContent
    val chatCount: Int?
    var localId: String?
    var isLocal: Boolean
}
