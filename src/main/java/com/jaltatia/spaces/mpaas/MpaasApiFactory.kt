package com.jaltatia.spaces.mpaas

/**
 * Creates REST clients, and websocket clients that are already opened at a URL.
 */
interface MpaasApiFactory {
    fun createMpaasRestApi(): MpaasRestApi
    fun createMpaasWebsocketApi(authorizationHeaderValue: String, socketCallback: WebSocketCallback, webSocketUrl: String): MpaasWebsocketApi
}
