/*
 * Parses a JSONObject once with the given parser and hands the result to every registered handler.
 * Each handler is keyed by an owner string. Owners register with addHandler and leave with
 * removeHandlerOwnedBy, while isEmpty and hasHandlerForOwner report the map's state.
 */
package com.jaltatia.spaces.api

import org.json.JSONObject
import org.slf4j.LoggerFactory

class MultiplexedMessageHandler<T>(private val parser: (JSONObject) -> T) {
  private val handlers = mutableMapOf<String, (T) -> Unit>()

  fun isEmpty() = handlers.isEmpty()

  fun addHandler(owner: String, handler: (T) -> Unit) {
    // Each owner holds one handler. A second addHandler for the same owner throws
    // IllegalArgumentException until that owner's handler is removed.
    require(handlers[owner] == null)

    handlers[owner] = handler
  }

  fun removeHandlerOwnedBy(owner: String) {
    handlers.remove(owner)
  }

  fun hasHandlerForOwner(owner: String) = handlers[owner] != null

  operator fun invoke(data: JSONObject) {
    // Parsing runs even when no handlers are registered. All handlers share the single parsed
    // result.
    val message = parser(data)

    if (message is LoggableWebsocketEvent) {
      LoggerFactory.getLogger("LoganAPI").debug("Processing event {}", message.logRepresentation)
    }

    for ((_, handler) in handlers) {
      handler(message)
    }
  }
}
