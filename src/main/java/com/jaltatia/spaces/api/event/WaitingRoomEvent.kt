package com.jaltatia.spaces.api.event

import com.jaltatia.spaces.api.LoggableWebsocketEvent

/**
 * Sealed class representing supported Waiting Room events.
 */
sealed class WaitingRoomEvent : LoggableWebsocketEvent
