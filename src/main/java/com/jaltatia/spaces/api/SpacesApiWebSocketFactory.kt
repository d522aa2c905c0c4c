/*
 * Gathers the injected network monitor, endpoints, conference manager, HTTP client, dispatcher and
 * process lifecycle once. It then passes them, together with the caller's authenticator, to a new
 * SpacesApiWebSocketImpl on each request. Callers only ever see the SpacesApiWebSocket interface,
 * never the implementation type.
 */
package com.jaltatia.spaces.api

import androidx.lifecycle.Lifecycle
import com.jaltatia.spaces.conference.model.ConferenceManager
import com.jaltatia.spaces.model.auth.AppAuthenticator
import io.zang.spaces.api.LoganEndpoints
import io.zang.spaces.util.NetworkStatusMonitor
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import okhttp3.OkHttpClient

/**
 * Singleton factory object is dependency injected to publicly expose interface type [SpacesApiWebSocket].
 */
@Singleton
class SpacesApiWebSocketFactory @Inject internal constructor(
        private val networkStatusMonitor: NetworkStatusMonitor,
        private val loganEndpoints: LoganEndpoints,
        private val conferenceManager: ConferenceManager,
        @Named("Spaces API") private val webSocketFactory: OkHttpClient,
        @Named("Spaces Websocket") private val coroutineDispatcher: CoroutineDispatcher,
        @Named("Process Lifecycle") private val processLifecycle: Lifecycle
) {
    /**
     * Builds a fresh socket on every call and keeps no reference to it, so two calls give two
     * independent sockets; the caller owns the returned one, including its connect and disconnect.
     */
    fun createSpacesApiWebSocket(authenticator: AppAuthenticator): SpacesApiWebSocket =
            SpacesApiWebSocketImpl(
                    networkStatusMonitor,
                    authenticator,
                    loganEndpoints,
                    conferenceManager,
                    webSocketFactory,
                    coroutineDispatcher,
                    processLifecycle)
}
