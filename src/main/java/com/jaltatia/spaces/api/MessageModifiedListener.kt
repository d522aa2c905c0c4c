package com.jaltatia.spaces.api

import io.zang.spaces.api.LoganMessage

/**
 * A fun interface, so callers can pass a lambda as the listener.
 */
fun interface MessageModifiedListener {
    fun onMessageUpdated(message: LoganMessage, operation: MessageOperationType)
}
