/*
 * Reports a call cancelled in a space; its log line names topicId as spaceId.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

data class CallCancelledEvent(val topicId: String) : LoggableWebsocketEvent {
  override val logRepresentation get() = "space.call.cancelled spaceId=$topicId"
}
