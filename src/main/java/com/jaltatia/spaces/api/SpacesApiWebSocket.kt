package com.jaltatia.spaces.api

import org.json.JSONObject

/**
 * Connection to the Spaces socket server; outgoing events go through emit.
 */
interface SpacesApiWebSocket {
    /**
     * Get status
     */
    fun isConnected(): Boolean
    /**
     * Send a message on the socket
     */
    fun emit(event: String, item: JSONObject)
    fun connectSocket()
    fun disconnectSocket()
    fun addListener(listener: SpacesApiWebSocketListener)
}
