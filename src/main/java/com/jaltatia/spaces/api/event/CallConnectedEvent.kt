/*
 * Reports a call connected in a space, logging the topic id as spaceId.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

data class CallConnectedEvent(val topicId: String) : LoggableWebsocketEvent {
  override val logRepresentation get() = "space.call.connected spaceId=$topicId"
}
