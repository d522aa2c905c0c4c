/*
 * Reports an accepted call in a space, optionally carrying session start data.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent
import com.jaltatia.spaces.api.json.MpaasSessionStartData

data class CallAcceptedEvent(
    val topicId: String,
    val callId: String,
    val mpaasSessionStartData: MpaasSessionStartData? = null,
) : LoggableWebsocketEvent {
  /**
   * Rebuilt on each read; the session data never appears in the log line.
   */
  override val logRepresentation get() = "space.call.accepted callId=$callId spaceId=$topicId"
}
