/*
 * Reports a call ending in a space, with an optional call id.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

data class CallEndedEvent(val topicId: String, val callId: String? = null) :
    LoggableWebsocketEvent {
  /**
   * A missing call id prints as callId=null.
   */
  override val logRepresentation get() = "space.call.ended spaceId=$topicId callId=$callId"
}
