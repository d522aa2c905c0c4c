/*
 * Holds a fully parsed message update together with its space and message IDs.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.json.MessageData

data class MessageUpdatedEvent(override val spaceId: String, override val messageId: String, val messageData: MessageData) : AbstractMessageUpdatedEvent()
