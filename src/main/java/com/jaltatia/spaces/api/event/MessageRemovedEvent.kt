/*
 * Holds the space and message IDs of one removed message.
 */
package com.jaltatia.spaces.api.event

data class MessageRemovedEvent(val spaceId: String, val messageId: String)
