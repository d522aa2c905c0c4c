/*
 * Builds call service clients from injected dependencies. Every REST API it creates shares one
 * OkHttp client, whose cookies go through the injected CookieHandler. A websocket API is built in
 * three steps: create the socket wrapper with the auth header, callback and network monitor; open
 * it at the URL; then wrap it with a fresh request id generator.
 */
package com.jaltatia.spaces.mpaas

import io.zang.spaces.util.NetworkStatusMonitor
import java.net.CookieHandler
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.WebSocket

@Singleton
class MpaasApiFactoryImpl @Inject constructor(
    cookieHandler: CookieHandler,
    private val networkStatusMonitor: NetworkStatusMonitor,
    private val webSocketFactory: WebSocket.Factory
) : MpaasApiFactory {

    /**
     * Built once per factory, so the connection pool and cookie jar are shared across REST APIs.
     */
    private val httpClient = OkHttpClient.Builder()
        .cookieJar(JavaNetCookieJar(cookieHandler))
        .build()

    override fun createMpaasRestApi(): MpaasRestApi =
        MpaasRestApiImpl(
            httpClient = httpClient
        )

    override fun createMpaasWebsocketApi(
        authorizationHeaderValue: String,
        socketCallback: WebSocketCallback,
        webSocketUrl: String
    ): MpaasWebsocketApi =
        createMpaasApiWebSocket(
            authorizationHeaderValue = authorizationHeaderValue,
            socketCallback = socketCallback
        ).apply {
            // The socket is opened before the API object wraps it, so callers receive an
            // already-opening socket.
            open(
                url = webSocketUrl
            )
        }.let { apiWebSocket ->
            MpaasWebsocketApiImpl(
                webSocket = apiWebSocket,
                requestIdGenerator = createRequestIdGenerator()
            )
        }

    private fun createMpaasApiWebSocket(
        authorizationHeaderValue: String,
        socketCallback: WebSocketCallback
    ): MpaasApiWebSocket =
        MpaasApiWebSocketImpl(
            networkStatusMonitor = networkStatusMonitor,
            authorizationHeaderValue = authorizationHeaderValue,
            socketCallback = socketCallback,
            webSocketFactory = webSocketFactory
        )
}
