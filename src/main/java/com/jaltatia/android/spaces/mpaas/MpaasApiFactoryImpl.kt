/*
 * Builds live server connections from shared collaborators. The websocket path wraps the injected
 * socket factory and network monitor in a socket, opens it at the given URL, and hands it to a
 * websocket API with a request-id generator. The REST path builds a new OkHttp client on each
 * call, carrying cookies, user agent and session token. It passes that client to Retrofit, with
 * the root of the resources URL as the base.
 */
package com.jaltatia.android.spaces.mpaas

import com.jaltatia.android.spaces.mpaas.api.MpaasApiWebSocket
import com.jaltatia.android.spaces.mpaas.api.MpaasApiWebSocketImpl
import com.jaltatia.android.spaces.mpaas.api.MpaasService
import com.jaltatia.android.spaces.mpaas.api.MpaasWebsocketApi
import com.jaltatia.android.spaces.mpaas.api.MpaasWebsocketApiImpl
import com.jaltatia.android.spaces.mpaas.api.WebSocketCallback
import com.jaltatia.android.spaces.mpaas.api.createRequestIdGenerator
import com.jaltatia.android.spaces.utilities.HttpLogger
import com.jaltatia.android.spaces.utilities.NetworkStatusMonitor
import com.jaltatia.android.spaces.utilities.UserAgentInterceptor
import com.squareup.moshi.Moshi
import java.net.CookieHandler
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.WebSocket

internal class MpaasApiFactoryImpl(private val cookieHandler: CookieHandler, private val networkStatusMonitor: NetworkStatusMonitor, private val webSocketFactory: WebSocket.Factory, private val moshi: Moshi, private val httpLogger: HttpLogger) : MpaasApiFactory {

    override fun createMpaasWebsocketApi(
        authorizationHeaderValue: String,
        socketCallback: WebSocketCallback,
        webSocketUrl: String
    ): MpaasWebsocketApi =
        createMpaasApiWebSocket(authorizationHeaderValue, socketCallback).let { socket ->
            socket.open(webSocketUrl)
            // open(webSocketUrl) runs before the socket is wrapped, so callers never open it
            // themselves. Each call gets a new socket and a generator from
            // createRequestIdGenerator.
            MpaasWebsocketApiImpl(socket, createRequestIdGenerator())
        }

    private fun createMpaasApiWebSocket(
        authorizationHeaderValue: String,
        socketCallback: WebSocketCallback
    ): MpaasApiWebSocket =
        MpaasApiWebSocketImpl(networkStatusMonitor, authorizationHeaderValue, socketCallback, webSocketFactory)

    override fun createMpaasService(resourcesUrl: String, userAgent: String, sessionToken: String): MpaasService =
        provideMpaasService(baseUrl(resourcesUrl), createRestApiHttpClient(userAgent, sessionToken), moshi)

    /**
     * Application interceptors run in the order added, user agent first and then session token.
     * The logger is a network interceptor, so it sees each request after both have run, including
     * redirects.
     */
    private fun createRestApiHttpClient(userAgent: String, sessionToken: String): OkHttpClient =
        OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(cookieHandler))
            .addNetworkInterceptor(httpLogger)
            .addInterceptor(UserAgentInterceptor(userAgent))
            .addInterceptor(MpaasSessionAuthenticator(sessionToken))
            .build()
}
