package com.jaltatia.spaces.api

/**
 * Events received by the WS can have some logging sensitive information. This is a way how to log them
 * in a safer way.
 */
interface LoggableWebsocketEvent {
  /**
   * Returns string representation of the event. Everything sensitive is removed except of the payload
   * generic parts like `IM`, `conference`
   */
  val logRepresentation: String
}
