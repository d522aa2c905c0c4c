/*
 * Sealed message-update base that adds a file id and an integer conversion status.
 */
package com.jaltatia.spaces.api.event

/**
 * Represents a post-conversion update
 */
sealed class AttachmentConversionUpdateEvent : AbstractMessageUpdatedEvent() {
    abstract val fileId: String
    abstract val convertStatus: Int
}
