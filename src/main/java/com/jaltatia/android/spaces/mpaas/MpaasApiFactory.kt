/*
 * Declares how callers get the two server channels: a websocket API opened against a URL with an
 * authorization value, and a REST service tied to a session token.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.MpaasService
import com.jaltatia.android.spaces.mpaas.api.MpaasWebsocketApi
import com.jaltatia.android.spaces.mpaas.api.WebSocketCallback

interface MpaasApiFactory {

    fun createMpaasWebsocketApi(
        authorizationHeaderValue: String,
        socketCallback: WebSocketCallback,
        webSocketUrl: String
    ): MpaasWebsocketApi

    fun createMpaasService(resourcesUrl: String, userAgent: String, sessionToken: String): MpaasService
}
