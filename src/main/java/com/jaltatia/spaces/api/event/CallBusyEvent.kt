/*
 * Reports a busy call by its id, with a one-line log form.
 */
package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

data class CallBusyEvent(val callId: String) : LoggableWebsocketEvent {
  override val logRepresentation get() = "space.call.busy callId=$callId"
}
