package com.jaltatia.android.spaces.mpaas.api

/**
 * Pong event from the MPaaS websocket.
 */
data class Pong(val requestId: String) : MpaasWebsocketEvent()
