/*
 * Receives connect, disconnect, error and event notifications, each passing the MpaasApiWebSocket
 * that raised it.
 */
package com.jaltatia.android.spaces.mpaas.api

interface WebSocketCallback {
  fun onSockConnect(sock: MpaasApiWebSocket)

  fun onSockDisconnect(sock: MpaasApiWebSocket, error: String)

  fun onSockError(sock: MpaasApiWebSocket, error: String)

  fun onSockEvent(sock: MpaasApiWebSocket, event: MpaasWebsocketEvent)
}
