/*
 * Declares handlers for socket messages, errors, connection and disconnection, each given the
 * MpaasApiWebSocket involved; onSockMessage may throw JSONException.
 */
package com.jaltatia.spaces.mpaas

import org.json.JSONException

interface WebSocketCallback {
    @Throws(JSONException::class)
    fun onSockMessage(sock: MpaasApiWebSocket, message: String)
    fun onSockError(sock: MpaasApiWebSocket, error: String)
    fun onSockConnect(sock: MpaasApiWebSocket)
    fun onSockDisconnect(sock: MpaasApiWebSocket, error: String)
}
